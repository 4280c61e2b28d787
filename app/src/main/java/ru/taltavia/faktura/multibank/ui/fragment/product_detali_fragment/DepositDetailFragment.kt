/*
 * Shows one deposit's detail screen on top of ProductDetailFragment, reading the Deposit and a
 * currency position from the fragment arguments. onCreateView builds the base view, marks closed
 * deposits, then calls updateContent for the chosen contract account. updateContent fills in sums
 * and interest, rebuilds the action list and rebuilds the view pager. createDepositSettings builds
 * the settings list. Both lists are pushed into productDetailViewModel, and clickAction maps the
 * ids of tapped items to navigation or to visibility and rename flows. Currency clicks and
 * visibility-change callbacks re-run updateContent and createDepositSettings respectively.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.Deposit
import ru.taltavia.faktura.multibank.model.DepositContractAccount
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener
import ru.taltavia.faktura.multibank.ui.adapter.CurrenciesAdapter
import ru.taltavia.faktura.multibank.ui.dialog.ChangeProductNameDialog
import ru.taltavia.faktura.multibank.ui.fragment.AccountPropsFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositMultiPropsFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.fragment.deposit_close_fragment.DepositCloseFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class DepositDetailFragment : ProductDetailFragment(), CurrenciesAdapter.ClickListener,
    ProductVisibilityDetail, ActionListener {
    /**
     * Stays null if the arguments hold no parcelable under the product key; every use is a safe
     * call, so the closed, multi-currency and close-enabled branches are then skipped.
     */
    private var deposit: Deposit? = null
    /**
     * Bound only for open deposits, so for closed ones this and nextInterestPayDate stay null and
     * updateContent leaves the interest UI alone.
     */
    private var interestAmount: SumTextView? = null
    private var nextInterestPayDate: TextView? = null
    /**
     * Must be assigned before updateContent runs, because updateContent looks up the pager views
     * inside it.
     */
    private lateinit var rootView: View
    /**
     * Created in onViewCreated, so getViewState returns null before that point.
     */
    private var dialogViewState: ProgressDialogViewState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        deposit = getDeposit(arguments)
        // The base fragment must return a view here, otherwise the non-null assertion throws.
        rootView = super.onCreateView(inflater, container, savedInstanceState)!!
        title.text = deposit?.productName
        if (deposit?.isClose == true) {
            val productDetailStatusCardImage: ImageView =
                rootView.findViewById(R.id.productDetailStatusCardImage)
            val productDetailStatusCardText: TextView =
                rootView.findViewById(R.id.productDetailStatusCardText)
            productDetailStatusCardImage.setImageResource(R.drawable.ic_card_closed)
            productDetailStatusCardText.setText(R.string.closed_deposit)
            productDetailStatusCardImage.visibility = View.VISIBLE
            productDetailStatusCardText.visibility = View.VISIBLE
        } else {
            interestAmount = rootView.findViewById(R.id.additional_amount)
            nextInterestPayDate = rootView.findViewById(R.id.additional_hint)
        }
        // Passing this as listener makes the currency selector call onCurrencyClick, which
        // re-renders for the picked account.
        if (deposit?.isMultiCurrency == true) {
            showMultiCurrencies(rootView, deposit?.currencyList, this)
        }
        // Falls back to 0 when arguments are null or the key is absent. newInstance(deposit, 2,
        // target) stores 2, so updateContent(2) shows contractAccounts[2].
        val position = arguments?.getInt(CURRENCY_POSITION_IN_DEPOSIT, 0) ?: 0
        setInvisibleViews(rootView)
        updateContent(position)
        // false is passed as isHidden on first build; only productVisibilityChanged passes true.
        createDepositSettings(false)
        return rootView
    }

    /**
     * Only the first contract account is checked: a closed deposit whose account 0 cannot do
     * statements gets the shorter title array, and every other case gets the full one.
     */
    private val viewPagerTitles: Array<String>
        get() {
            if (deposit?.isClose == true && deposit?.contractAccounts != null) {
                val depositContractAccount = deposit?.contractAccounts?.get(0)
                if (depositContractAccount != null) {
                    if (!depositContractAccount.isCanDoStatement) {
                        return resources.getStringArray(R.array.deposit_detail_without_story)
                    }
                }
            }
            return resources.getStringArray(R.array.deposit_details)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogViewState = ProgressDialogViewState(activity)

        // Runs after onCreateView, so for a closed deposit it replaces the status text with the
        // closed label plus closeDate, and swaps in the card-close icon.
        if (deposit?.isClose == true) {
            val productDetailStatusCardText: TextView =
                view.findViewById(R.id.productDetailStatusCardText)
            productDetailStatusCardText.visibility = View.VISIBLE
            productDetailStatusCardText.text =
                StringBuilder().append(
                    getString(R.string.deposit_closed_colon)
                ).append(' ')
                    .append(
                        deposit?.closeDate
                    )
                    .toString()
            val productDetailStatusCardImage: ImageView =
                view.findViewById(R.id.productDetailStatusCardImage)
            productDetailStatusCardImage.visibility = View.VISIBLE
            productDetailStatusCardImage.setImageResource(Card.Status.CLOSE.icon)
        }
    }

    override fun getViewState(): ViewStateInterface? {
        return dialogViewState
    }

    /**
     * Per-account flags decide whether replenish, take-off and conversion appear, and the selected
     * bank's settings decide submit-application. The info title, statement and details rows are
     * always added, and terms only when the deposit has a term. With only isDepositIn true, no
     * bank settings and no term, the list is replenish, info title, statement, details.
     */
    private fun createDepositActions(depositContractAccount: DepositContractAccount) {
        val actionsList = ArrayList<SimpleImgAndTextRecourseModel>()
        if (depositContractAccount.isDepositIn) {
            actionsList.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_replenish_new,
                    R.string.action_replenish,
                    REPLENISH
                )
            )
        }
        if (depositContractAccount.isDepositOut) {
            actionsList.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_transfer_or_pay,
                    R.string.special_action_take_off,
                    CASH
                )
            )
        }
        if (depositContractAccount.isDepositConversion) {
            actionsList.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_convert, R.string.deposit_actions_exchange_title,
                    CONVERSION
                )
            )
        }
        // When no bank settings are returned, the submit-application item is simply left out.
        val bankSettings = BanksHelper.getSelectedBankSettings()

        if (bankSettings != null && bankSettings.isCanCreateFreeDocsDeposit) {
            actionsList.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_product_rename, R.string.submit_application,
                    SUBMIT_APPLICATION
                )
            )
        }
        actionsList.add(SimpleImgAndTextRecourseModel.createTitle(R.string.info))
        actionsList.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_document,
                R.string.account_statement, STATEMENT
            )
        )
        actionsList.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_card_details,
                R.string.account_details, DETAIL
            )
        )
        if (deposit?.term != null) {
            actionsList.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_product_detail_terms,
                    R.string.product_detail_terms, TERMS
                )
            )
        }
        // productDetailViewModel must already be set by the base fragment, or the assertion
        // throws.
        productDetailViewModel!!.setActionsList(actionsList)
    }

    /**
     * isHidden is combined with product.isHidden in getProductHiddenState to choose the show/hide
     * label for the list-visibility item.
     */
    private fun createDepositSettings(isHidden: Boolean) {
        val settingsList = ArrayList<SimpleImgAndTextRecourseModel>()
        if (product.canRename()) {
            settingsList.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_product_rename,
                    R.string.product_rename,
                    RENAME
                )
            )
        }
        // The preference is keyed by productId and defaults to true, so an unseen product counts
        // as shown and gets the hide label with the closed icon.
        val isShowed = FakturaApp.getPrefs().getBoolean(product.productId, true)
        val priceVisibilityImage =
            if (isShowed) R.drawable.ic_closed_new else R.drawable.ic_opened_new
        val stringRes =
            if (isShowed) R.string.balance_hide else R.string.balance_show
        // Requires isClose to be exactly false, so a null deposit gets no balance toggle, and
        // neither does a missing main sum or amount.
        if (deposit?.isClose == false && mainSum != null && mainSum?.amount != null) {
            // 28: toggle balance visibility
            settingsList.add(
                SimpleImgAndTextRecourseModel(
                    priceVisibilityImage,
                    stringRes,
                    28
                )
            )
        }

        // The list-visibility item needs both the product's permission and FakturaApp.isAutobank()
        // returning false.
        if (product.canChangeVisibility() &&
            FakturaApp.isAutobank().not()
        ) {
            val isHide: Boolean = getProductHiddenState(product.isHidden, isHidden)
            val image: Int =
                if (isHide) R.drawable.ic_show_product_programly else R.drawable.ic_hide_product_programly
            val title: Int =
                if (isHide) R.string.product_in_list_show else R.string.product_in_list_hide
            // 7: toggle product visibility in the list
            settingsList.add(SimpleImgAndTextRecourseModel(image, title, 7))
        }
        if (deposit?.isCloseEnabled == true) {
            settingsList.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_close_deposit,
                    R.string.close_the_deposit, CLOSE
                )
            )
        }
        productDetailViewModel!!.setSettingsList(settingsList)
    }

    /**
     * curPos indexes contractAccounts; the same index drives the sums, the action list and the
     * pager content.
     */
    private fun updateContent(curPos: Int) {
        val depositContractAccount: DepositContractAccount? =
            deposit?.contractAccounts?.get(curPos)
        if (mainSum != null) {
            setMainSum(depositContractAccount?.currentAmount, depositContractAccount?.currency)
            val amount = depositContractAccount?.nextInterestAmount
            // A null result hides both interest views; a non-null result shows the date text and,
            // if an amount exists, the amount too.
            val interestPayDate = deposit?.getNextDate(context, amount)
            // With a null amount the amount view's visibility is left untouched.
            if (interestAmount != null && amount != null) {
                interestAmount?.setSum(amount, depositContractAccount?.currency)
                interestAmount?.visibility = if (interestPayDate != null) View.VISIBLE else View.GONE
            }
            if (nextInterestPayDate != null) {
                nextInterestPayDate?.visibility =
                    if (interestPayDate == null) View.GONE else View.VISIBLE
                nextInterestPayDate?.text = interestPayDate
            }
        }
        // When no account is found the previous action list stays in the view model.
        if (depositContractAccount != null) createDepositActions(depositContractAccount)

        // This is the frame container, not the ViewPager itself; createViewPager receives the
        // frame.
        val viewPager =
            rootView.findViewById<View>(R.id.productDetailFrame)

        val myviewPager = rootView.findViewById<ViewPager>(R.id.productDetailViewPager)
        // The current page is saved before the pager is rebuilt and restored afterwards, so
        // switching currency keeps the user on the same tab.
        val lastCurrentPage = myviewPager.currentItem
        createViewPager(
            viewPager,
            null,
            this,
            viewPagerTitles,
            depositContractAccount,
            null
        )

        myviewPager.setCurrentItem(lastCurrentPage)
    }

    /**
     * Items carrying a frameCallPoint go to the base handler and are logged, then return. All
     * others use the currency adapter's selected position, or 0 without an adapter, to choose the
     * contract account. The id then picks exactly one branch.
     */
    override fun clickAction(idListener: Int, model: SimpleImgAndTextRecourseModel?) {
        if (model?.frameCallPoint != null) {
            super.clickAction(idListener, model)
            val frameCallPoint: FrameCallPoint? = model.frameCallPoint
            val bundle = Bundle()
            bundle.putString("callPointName", model.name)
            bundle.putString("id", frameCallPoint?.id?.toString())
            Analytics.logEvent("fcp_call_point_deposit", bundle)

            return
        }
        val adapter =
            recyclerCurrencies?.adapter as CurrenciesAdapter?
        val position = adapter?.selectedPosition ?: 0
        val depositContractAccount: DepositContractAccount? =
            deposit?.contractAccounts?.get(position)
        if (idListener == CLOSE) {
            goToFragment(DepositCloseFragment.newInstance())
            return
        }
        // 7 is the list-visibility id set in createDepositSettings. With a FinancesFragment
        // target, progress is shown and that fragment does the change. productVisibilityChanged
        // later hides the progress in both paths.
        if (idListener == 7) {
            if (targetFragment is FinancesFragment) {
                viewState?.progressShow()
                (targetFragment as FinancesFragment?)?.changeProductVisibility(
                    productForChangeVisibility, this
                )
            } else changeProductVisibility(productForChangeVisibility, this)
            return
        }
        // Renaming likewise goes through a FinancesFragment target when present; otherwise the
        // rename dialog is opened with this as callback.
        if (idListener == RENAME) {
            if (targetFragment is FinancesFragment) {
                (targetFragment as FinancesFragment?)?.changeProductName(product, null)
            } else showDialog(ChangeProductNameDialog.newInstance(product, this))
            return
        }
        if (idListener == REPLENISH) {
            innerClick(
                TransferInnerFragment.newDepositReplenishFragment(
                    depositContractAccount, (depositContractAccount?.account ?: null)
                )
            )
            return
        }
        if (idListener == CASH) {
            innerClick(
                TransferInnerFragment.newDepositTakeOffFragment(
                    (depositContractAccount?.account ?: null)
                )
            )
            return
        }
        if (idListener == CONVERSION) {
            if (deposit != null) {
                innerClick(
                    TransferInnerFragment.newDepositExchangeFragment(
                        (DepositContractAccount
                            .getAccounts(deposit!!.contractAccounts)),
                        (depositContractAccount?.account ?: null)
                    )
                )
            }
            return
        }
        // The selected position is written into this fragment's own arguments, so when this view
        // is recreated onCreateView reopens on the same currency.
        if (idListener == TERMS) {
            val depositMultiPropsFragment: DepositMultiPropsFragment =
                DepositMultiPropsFragment()
            requireArguments().putInt(CURRENCY_POSITION_IN_DEPOSIT, position)
            goToFragment(depositMultiPropsFragment)
            return
        }
        if (idListener == SUBMIT_APPLICATION) {
            innerClick(
                FreeDocTypesFragment.newInstance(
                    GetFreeDocTypesRequest.Type.DEPOSIT
                )
            )
            return
        }
        // 28 is the balance-toggle id; clicking imageHideProduct reuses that view's existing
        // handler.
        if (idListener == 28) {
            imageHideProduct.performClick()
            return
        }

        if (idListener == DETAIL) {
            val accountPropsFragment: AccountPropsFragment = AccountPropsFragment()
            // Same argument write as for TERMS, keeping the chosen currency when the view is
            // recreated.
            requireArguments().putInt(CURRENCY_POSITION_IN_DEPOSIT, position)
            goToFragment(accountPropsFragment)
            return
        }
        // Last branch, so an id matching none of the constants does nothing.
        if (idListener == STATEMENT) {
            Analytics.logEventWithInfo("screen_account_statement", "deposit_info_block")
            val newInstance: StatementFragment =
                StatementFragment.newInstance(
                    deposit as Product?
                )
            innerClick(newInstance)
        }
    }

    override fun setTitle() {
        title.text = deposit?.productName
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_deposit", null)
    }

    /**
     * The selection is not stored in arguments here; after a view recreation onCreateView falls
     * back to the argument position.
     */
    override fun onCurrencyClick() {
        val adapter = recyclerCurrencies.adapter as CurrenciesAdapter?
        if (adapter != null) {
            updateContent(adapter.selectedPosition)
        }
    }

    /**
     * Called after a visibility change: progress is hidden, success rebuilds settings with
     * isHidden true so the label flips, and failure shows a retry warning.
     */
    override fun productVisibilityChanged(success: Boolean) {
        viewState?.progressHide()
        if (success) {
            createDepositSettings(true)
        } else {
            showWarningDialog(R.string.error_try_again_later)
        }
    }

    /**
     * No extra header is supplied for deposits.
     */
    override fun getHeader(): LinearLayout? {
        return null
    }

    companion object {
        const val CURRENCY_POSITION_IN_DEPOSIT: String = "currency_position_in_deposit"

        /**
         * The request code 42 ties the target fragment in; clickAction checks that target for
         * FinancesFragment to delegate rename and visibility changes.
         */
        @JvmStatic
        fun newInstance(
            deposit: Deposit,
            position: Int,
            target: Fragment?
        ): DepositDetailFragment {
            val depositDetailFragment = DepositDetailFragment()
            val arguments: Bundle = ProductDetailFragment.getProductArguments(deposit)
            arguments.putInt(CURRENCY_POSITION_IN_DEPOSIT, position)
            depositDetailFragment.arguments = arguments
            depositDetailFragment.setTargetFragment(target, 42)
            return depositDetailFragment
        }

        @JvmStatic
        fun getDeposit(arguments: Bundle?): Deposit? {
            return arguments?.getParcelable("product_info_key")
        }
    }
}
