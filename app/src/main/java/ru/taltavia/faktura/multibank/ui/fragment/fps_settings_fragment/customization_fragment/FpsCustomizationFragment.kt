/*
 * Lets the user pick the account used by default for fast payments and saves that choice with a
 * network request. Account data flows in two steps: the SbpSettingsViewModel's finance bundle is
 * unpacked into an account list and passed to the fps view model, whose product-list and
 * default-account LiveData then fill the account combobox. Choosing an account stores its product
 * id in cardAux and enables the button. Pressing the button sends FpsSetDefAccRequest, and its
 * listener reports the outcome through showMessage. initUi reads the binding, so it relies on
 * onCreateView having run first.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.customization_fragment

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.FpsSetDefAccRequest
import ru.taltavia.faktura.multibank.databinding.FpsCustomizationFragmentBinding
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.ProductsInfo
import ru.taltavia.faktura.multibank.model.forms.AccountComboboxType
import ru.taltavia.faktura.multibank.model.forms.Field
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions.SbpSettingsViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.getStringFromRemote

@AndroidEntryPoint
class FpsCustomizationFragment : Hilt_FpsCustomizationFragment() {

    private lateinit var binding: FpsCustomizationFragmentBinding
    /**
     * Resolved through Koin, while viewModel below comes from the fragment's own view model store.
     */
    private val fpsCustomizationViewModel: IFpsCustomizationFragmentViewModel by inject<IFpsCustomizationFragmentViewModel>()

    private val viewModel: SbpSettingsViewModel by viewModels()

    private var viewState: ViewState? = null

    /**
     * Product id of the account last chosen in the combobox. It stays empty until a selection
     * yields a payProduct, and the save button sends whatever it holds at click time.
     */
    private var cardAux = ""

    /**
     * Kept so that setToolbarParam can detach the previous listener. onCreateView runs on every
     * view recreation but reuses the same binding and app bar, so without removal the listeners
     * would pile up.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept between view recreations and inflated only once
        if (!::binding.isInitialized) {
            binding = FpsCustomizationFragmentBinding.inflate(inflater, container, false)
        }

        binding.fpsSettingsBackButton.let { btn ->
            btn.setOnClickListener { onBackPressed() }
        }

        setToolbarParam()

        // The product-list observer in initUi switches this state to content once data arrives.
        viewState = ViewState(binding.root, savedInstanceState, true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUi()

        // initUi has already registered the financeLiveData observer before this load is started.
        viewModel.getFinances()
    }

    private fun setToolbarParam() {
        val subTitle = getStringFromRemote(R.string.fps_account)
        // When the remote string is empty, the subtitle set in the layout is left unchanged.
        if (!TextUtils.isEmpty(subTitle)) {
            binding.fpsSettingsSubTitle.text = Html.fromHtml(subTitle, Html.FROM_HTML_MODE_COMPACT)
        }

        // Maps the app bar collapse to motion progress from 0 to 1. For example, with
        // totalScrollRange 200 and verticalOffset -50, the progress is 50/200 = 0.25.
        val mOnOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            val percentage = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
            binding.fpsSettingsMotionLayout.progress = percentage
        }
        offsetChangedListener?.let { binding.fpsSettingsAppBar.removeOnOffsetChangedListener(it) }
        binding.fpsSettingsAppBar.addOnOffsetChangedListener(mOnOffsetChangedListener)
        offsetChangedListener = mOnOffsetChangedListener
    }

    private fun initUi() {
        val fpsCustomizationAccount = binding.fpsCustomizationAccount
        fpsCustomizationAccount.let { acc ->
            acc.setFps(true)

            acc.setFragment(this)
                .setField(
                    Field.newCombobox(
                        "",
                        R.string.payment_to,
                        AccountComboboxType.OWN_ACC_WRITE_ON,
                        "",
                        true
                    )
                )

            // Each finance bundle is unpacked by setUpdatedAccountsList and handed to the fps view
            // model.
            viewModel.financeLiveData.observe(viewLifecycleOwner) { arg: Bundle? ->
                setUpdatedAccountsList(
                    arg
                )
            }

            fpsCustomizationViewModel.fpsProductListData().observe(viewLifecycleOwner) { list ->
                viewState?.setContentShow()

                // The combobox accepts taps only when at least one product is available.
                acc.setCanClick(list.products.isNotEmpty())
                acc.setAccountsInfo(list)
            }

            fpsCustomizationViewModel.fpsDefaultAccountData().observe(viewLifecycleOwner) { defValue ->
                acc.setDefValue(defValue)
            }

            val button = binding.fpsCustomizationButton
            button.let {
                // Runs after a selection. If payProduct is null, neither cardAux nor the button
                // changes.
                acc.setCallable {
                    acc.payProduct?.let { payProduct ->
                        cardAux = payProduct.productId
                        button.isEnabled = true
                    }
                }

                button.setOnClickListener {
                    val task = FpsSetDefAccRequest(cardAux)
                    task.addListener(FpsSetRequestListener(this@FpsCustomizationFragment))
                    sendRequest(task)
                }
            }
        }
    }

    private fun showMessage(s: String?) {
        // A null or empty response string counts as success and shows a snackbar. Any other text
        // is shown as an error dialog.
        if (s.isNullOrEmpty()) {
            Snackbar.make(binding.root, getString(R.string.fps_success_set_default_account), Snackbar.LENGTH_LONG).show()
        } else {
            SimpleDialogFragment.createBuilder(this)
                .setTitle(R.string.ab_title)
                .setMessage(s)
                .show()
        }
    }

    private fun setUpdatedAccountsList(resultData: Bundle?) {
        // Only a bundle holding ProductsInfo under this key updates the accounts; a null bundle or
        // a missing entry is ignored.
        val productParcelableCard = resultData
            ?.getParcelable<ProductsInfo>("com.ftc.faktura.extra.productResponse")
        productParcelableCard?.let {
            val cards = it.accounts as ArrayList<Account>
            fpsCustomizationViewModel.updateAccountsData(cards)
        }
    }

    private class FpsSetRequestListener(
        fragment: FpsCustomizationFragment,
    ) : OverContentRequestListener<FpsCustomizationFragment>(fragment) {
        /**
         * Reads the server's reply text from the result bundle and lets the fragment decide
         * between the success snackbar and the error dialog.
         */
        override fun setBundle(resultData: Bundle) {
            val s = resultData.getString("json/fpsSetDefAcc")
            val fragment: FpsCustomizationFragment = fragment
            fragment.showMessage(s)
        }
    }
}
