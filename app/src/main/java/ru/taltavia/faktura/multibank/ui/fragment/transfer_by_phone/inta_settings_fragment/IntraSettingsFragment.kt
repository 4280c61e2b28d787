/*
 * Lets the user choose one of their own accounts as the default for phone-number transfers and
 * saves that choice. On view creation the fragment requests the accounts; their reply goes to the
 * view model and then triggers a form request whose account list and current default also go to
 * the view model. Two LiveData observers turn the product list into the account picker or a
 * no-accounts notice, and the default account into the picker's preselection. Picking an account
 * stores its product id and enables the button, which sends the save request and shows the result.
 */
package ru.taltavia.faktura.multibank.ui.fragment.transfer_by_phone.inta_settings_fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFinancesRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.GetIntraSetDefAccForm
import ru.taltavia.faktura.multibank.api.datadroid.request.IntraSetDefAccRequest
import ru.taltavia.faktura.multibank.databinding.FragmentIntraSettingsBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState

/**
 * Фрагмент с настройкой своего счета по умолчанию для переводов по ФПС.
 */
class IntraSettingsFragment : DataDroidFragment() {

    /**
     * Kept across view recreation: onCreateView inflates only when it is not yet set, so later
     * views reuse the same root.
     */
    private lateinit var binding: FragmentIntraSettingsBinding
    private var viewState: ViewState? = null
    private val iIntraSettingsViewModel: IIntraSettingsViewModel by inject()

    /**
     * Product id of the account last picked; empty until the first pick, and sent as is when the
     * button is clicked.
     */
    private var cardAux = ""

    /**
     * Routes the accounts reply to setFinancesData; nothing happens when the listener holds no
     * fragment.
     */
    private class GetFinancesRequestListener(fragment: IntraSettingsFragment) :
        OverContentRequestListener<IntraSettingsFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            fragment?.setFinancesData(resultData)
        }

    }

    /**
     * Passes the save reply text, which may be null, to showMessage.
     */
    private class IntraSetDefAccRequestListener(fragment: IntraSettingsFragment) :
        OverContentRequestListener<IntraSettingsFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            fragment?.showMessage(resultData.getString("json/intraSetDefAcc"))
        }

    }

    /**
     * Routes the form reply with the account list and default account to setData.
     */
    private class GetIntraSetDefAccFormRequestListener(fragment: IntraSettingsFragment) :
        OverContentRequestListener<IntraSettingsFragment>(fragment) {

        override fun setBundle(resultData: Bundle) {
            fragment?.setData(resultData)
        }

    }

    override fun getViewState() = viewState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        if (!::binding.isInitialized) {
            binding = FragmentIntraSettingsBinding.inflate(inflater, container, false)
        }
        viewState = ViewState(binding.root, savedInstanceState, true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the request chain: accounts first, then the form request from setFinancesData.
        createGetFinancesRequest()
        initUi()
    }

    override fun setTitle() {
        setTitle(R.string.intra_settings_title)
    }

    /**
     * Метод настройки данных и событий
     */
    private fun initUi() {
        iIntraSettingsViewModel.intraProductListData().observe(viewLifecycleOwner) {
            // A non-empty list fills the picker and allows taps; an empty one shows the notice and
            // hides the button, which also stops the default-account observer below from applying
            // its value.
            if (it.products.isNotEmpty()) {
                binding.intraSettingsAccount.setCanClick(true)
                binding.intraSettingsAccount.setAccountsInfo(it)
            } else {
                val defBankSettings = BanksHelper.getSelectedBankSettings()
                binding.apply {
                    noIntraAccountBlock.visibility = View.VISIBLE
                    intraSettingsButton.visibility = View.GONE

                    // The text depends on whether the selected bank allows opening accounts,
                    // issuing cards, both or neither; without bank settings the description is
                    // left unchanged.
                    defBankSettings?.let { settings ->
                        if (settings.isOpenAccountEnabled && settings.isCardIssueEnabled) {
                            intraInstallNoAccountDescription.setText(
                                R.string.fps_no_accounts_or_cards_bank_allow_open_accounts_and_cards)
                        } else if (settings.isOpenAccountEnabled) {
                            intraInstallNoAccountDescription.setText(
                                R.string.fps_no_accounts_or_cards_bank_allow_open_accounts)
                        } else if (settings.isCardIssueEnabled) {
                            intraInstallNoAccountDescription.setText(
                                R.string.fps_no_accounts_or_cards_bank_allow_open_cards)
                        } else {
                            intraInstallNoAccountDescription.setText(
                                R.string.fps_no_accounts_or_cards_bank)
                        }
                    }
                }
            }
        }
        iIntraSettingsViewModel.intraDefaultAccountData().observe(viewLifecycleOwner) {
            // The button is hidden only in the empty-products branch above, so the default is
            // preselected only when there are accounts to choose from.
            if (binding.intraSettingsButton.visibility == View.VISIBLE) {
                binding.intraSettingsAccount.setDefValue(it)
            }
        }

        binding.apply {
            intraSettingsAccount.setFps(true)
            // The picker gets the fragment found under that tag in the activity's manager, or null
            // if there is none, plus a combobox field of own accounts.
            intraSettingsAccount
                .setFragment(activity?.supportFragmentManager?.findFragmentByTag(
                    "TransferByPhoneSettingsFragment")
                    as DataDroidFragment?)
                .setField(Field.newCombobox("",
                    R.string.payment_to,
                    AccountComboboxType.OWN_ACC_WRITE_ON,
                    "",
                    true))
            intraSettingsAccount.setCallable {
                // Only a pick with a non-null product id updates cardAux and enables the button;
                // otherwise both keep their previous state.
                intraSettingsAccount.getPayProduct()?.productId?.let {
                    cardAux = it
                    intraSettingsButton.isEnabled = true
                }
            }

            intraSettingsButton.setOnClickListener {
                IntraSetDefAccRequest(cardAux).apply {
                    addListener(IntraSetDefAccRequestListener(this@IntraSettingsFragment))
                    sendRequest(this)
                }
            }
        }
    }

    /**
     * Запрос на получение списка продуктов
     */
    private fun createGetFinancesRequest() {
        GetFinancesRequest(ProductsInfo.TypeMode.ACCOUNTS).apply {
            addListener(GetFinancesRequestListener(this@IntraSettingsFragment))
            sendRequest(this)
        }
    }

    /**
     * Second step of the chain, called only after the accounts have been passed to the view model.
     */
    private fun createRequest() {
        GetIntraSetDefAccForm()
            .apply {
                addListener(GetIntraSetDefAccFormRequestListener(this@IntraSettingsFragment))
                sendRequest(this)
            }
    }

    private fun setData(resultData: Bundle) {
        // Without an account list in the reply, neither value is updated; a missing default
        // becomes an empty string.
        resultData.getStringArrayList("accountList")?.let {
            iIntraSettingsViewModel.updateIntraAccountList(accountList = it.toList())
            iIntraSettingsViewModel.updateIntraDefaultAccount(
                defaultAccount = resultData.getString("defAccount", "")
            )
        }
    }

    private fun setFinancesData(resultData: Bundle) {
        val productResponse =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelable(
                    "com.ftc.faktura.extra.productResponse",
                    ProductsInfo::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelable<android.os.Parcelable>("com.ftc.faktura.extra.productResponse")
                    as? ProductsInfo
            }
        // Accounts reach the view model before the form request is sent.
        iIntraSettingsViewModel.updateAccountsData(productResponse!!.accounts)
        createRequest()
    }

    /**
     * Отображение результата установки счета по умолчанию
     */
    private fun showMessage(message: String?) {
        // A null or empty reply counts as success and is shown as a toast; any other text is shown
        // in a dialog.
        if (message.isNullOrEmpty()) {
            Toast.makeText(context,
                getString(R.string.fps_success_set_default_account),
                Toast.LENGTH_LONG).show()
        } else {
            SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.ab_title)
                .setMessage(message)
                .show()
        }
    }

}
