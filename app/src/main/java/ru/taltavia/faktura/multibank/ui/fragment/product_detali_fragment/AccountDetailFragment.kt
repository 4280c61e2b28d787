/*
 * Shows the detail screen of one bank account. In onCreateView it takes the product from the base
 * fragment as an Account, fills the header (balance, name, closed status, linked cards, loan
 * block) and embeds an operations list as a child fragment. It then builds two item lists, actions
 * and settings, and pushes them into productDetailViewModel. Taps on those items come back through
 * clickAction, which routes each item id to another screen, a dialog or a visibility change. The
 * result of a visibility change comes back through productVisibilityChanged, which rebuilds the
 * settings list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.AccountCode
import ru.taltavia.faktura.multibank.model.AccountSettings.Mode
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.ui.IMayPopBackStackMoreThanOnce
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener
import ru.taltavia.faktura.multibank.ui.dialog.ChangeProductNameDialog
import ru.taltavia.faktura.multibank.ui.fragment.AccountPropsFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.fragment.LoanPropsFragment
import ru.taltavia.faktura.multibank.ui.fragment.LoanScheduleFragment
import ru.taltavia.faktura.multibank.ui.fragment.PfmProductOperationsFragment
import ru.taltavia.faktura.multibank.ui.fragment.SbpayDownloadFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.fragment.account_close.AccountCloseFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardInfoFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment
import ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates.PaymentsWithTemplatesFragment
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.statement.StatementFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.filterCodes
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class AccountDetailFragment :
    ProductDetailFragment(),
    ActionListener,
    ProductVisibilityDetail,
    IMayPopBackStackMoreThanOnce {
    /**
     * Set from the base product in onCreateView and null before that, so members read it through
     * safe calls.
     */
    private var account: Account? = null
    /**
     * Created in onCreateView and returned by getViewState.
     */
    private var dialogViewState: ProgressDialogViewState? = null

    override fun getViewState(): ViewStateInterface? {
        return dialogViewState
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.dialogViewState = ProgressDialogViewState(this.activity)
        // The cast fails if the product is not an Account. It runs before anything else here reads
        // account.
        this.account = this.product as Account
        // The base view is required here; a null return would throw.
        val view: View = super.onCreateView(inflater, container, savedInstanceState)!!
        // The child is added only when the container is empty, so a child already held by the
        // child fragment manager is not replaced by a second copy.
        val fragment = childFragmentManager.findFragmentById(R.id.container)
        if (fragment == null) {
            // The operations list gets the account only when the account may produce statements;
            // otherwise it gets null.
            PfmProductOperationsFragment.newInstance(if (account?.permissions?.isCanDoStatement == true) account else null)
                .let { it ->
                    childFragmentManager
                        .beginTransaction()
                        .replace(R.id.container, it, null)
                        .commit()
                }
        }
        val productDetailFrame = view.findViewById<View>(R.id.productDetailFrame)
        if (account?.detailSum != null) {
            setMainSum(account?.detailSum, account?.currency)
        }
        title.text = account?.name
        setInvisibleViews(view)
        // The block of other cards is shown only when getAllCardInAccount finds at least one card
        // for this account.
        if (getAllCardInAccount(account, null).isNotEmpty()) {
            showAnotherCardInAccount(view, account, null)
        }
        showLoanBlock(view, account?.loan)
        createViewPager(
            productDetailFrame,
            account,
            this,
            resources.getStringArray(R.array.account_details),
            null,
            null,
        )
        createAccountActions()
        createAccountSettings(false)
        // Without a detailSum, the main sum is replaced by an empty-money message, and both the
        // hide-balance image and its caption are removed. setInvisibleViews runs a second time on
        // this path.
        if (account?.detailSum == null) {
            setInvisibleViews(view)
            mainSum.visibility = View.GONE
            view.findViewById<TextView>(R.id.additional_amount).let {
                it.visibility = View.VISIBLE
                it.setText(R.string.account_detail_empty_money)
            }

            view.findViewById<View>(R.id.image_hide_product).visibility = View.GONE
            signHideText.visibility = View.GONE
        }
        // A closed account gets a status line built as the closed label, a space and closeDate,
        // plus the closed-card status icon.
        if (account != null && account?.isClose == true) {
            view.findViewById<TextView>(R.id.productDetailStatusCardText).let {
                it.visibility = View.VISIBLE
                it.setText(getString(R.string.accound_closed_colon) + ' ' + account?.closeDate)
            }
            view.findViewById<ImageView>(R.id.productDetailStatusCardImage).let {
                it.visibility = View.VISIBLE
                it.setImageResource(Card.Status.CLOSE.getIcon())
            }
        }
        return view
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // shown again after a screen over it (a card's screen writes its own lists into the shared ones)
        if (!hidden) {
            createAccountActions()
            createAccountSettings(false)
        }
    }

    override fun onScreenView() {
        Analytics.onScreenView("screen_account", null)
    }

    /**
     * An item carrying a frameCallPoint is handled by the base class, logged with its name and id,
     * and never reaches the id switch. Otherwise the numeric ids 7, 28, 29 and 30 match the
     * literal ids set in createAccountActions and createAccountSettings.
     */
    override fun clickAction(idListener: Int, simpleImgAndTextRecourseModel: SimpleImgAndTextRecourseModel?) {
        if (simpleImgAndTextRecourseModel?.frameCallPoint != null) {
            super.clickAction(idListener, simpleImgAndTextRecourseModel)
            val frameCallPoint = simpleImgAndTextRecourseModel.frameCallPoint
            Bundle().apply {
                putString("callPointName", simpleImgAndTextRecourseModel.name)
                putString("id", frameCallPoint?.id?.toString())
                Analytics.logEvent("fcp_call_point_acc", this)
            }
            return
        }
        when (idListener) {
            DETAIL -> goToFragment(AccountPropsFragment())
            CLOSE -> goToFragment(AccountCloseFragment.newInstance())
            RENAME -> {
                // When the target fragment is a FinancesFragment, renaming is handed to it;
                // otherwise a rename dialog opens with this fragment as its listener.
                val targetFragment = targetFragment
                if (targetFragment is FinancesFragment) {
                    targetFragment.changeProductName(
                        product,
                        null,
                    )
                } else {
                    showDialog(ChangeProductNameDialog.newInstance(product, this))
                }
            }
            // show/hide the product in the list
            7 -> {
                // Progress is shown only on the FinancesFragment path; productVisibilityChanged
                // hides it again.
                if (targetFragment is FinancesFragment) {
                    viewState?.progressShow()
                    (targetFragment as FinancesFragment?)?.changeProductVisibility(getProductForChangeVisibility(), this)
                } else {
                    changeProductVisibility(getProductForChangeVisibility(), this)
                }
            }
            TERMS -> goToFragment(LoanPropsFragment())
            SUBMIT_APPLICATION ->
                innerClick(
                    FreeDocTypesFragment.newInstance(
                        GetFreeDocTypesRequest.Type.CARDS_AND_ACCOUNTS,
                    ),
                )
            REPLENISH -> innerClick(replenishFragment)
            PAY_NEW -> innerClick(payNewFragment)
            // show/hide the balance
            28 -> imageHideProduct.performClick()
            // additional account info
            29 -> {
                // The filtered account codes and the currency are put into the shared view model
                // before CardInfoFragment is opened.
                account?.let {
                    productDetailViewModel.setInfoList(
                        it.codes?.filterCodes("") as ArrayList<AccountCode>,
                        it.currency,
                    )
                }
                CardInfoFragment().apply {
                    // TARGET_FRAGMENT_CODE lets CardInfoFragment report back to this fragment as its
                    // target.
                    setTargetFragment(this@AccountDetailFragment, CardInfoFragment.TARGET_FRAGMENT_CODE)
                    goToFragment(this)
                }
            }
            SCHEDULE -> goToFragment(LoanScheduleFragment())
            // loan info
            30 -> account?.loan.let {
                // let runs even when loan is null, so LoanInfoFragment may get a null loan.
                goToFragment(LoanInfoFragment.newInstance(it))
            }
            ADD_SBPAY -> {
                // The WAY value is this class's simple name, which tells the event where the tap
                // came from.
                Bundle().apply {
                    putString(
                        "WAY",
                        this@AccountDetailFragment::class.java.simpleName,
                    )
                    Analytics.logEvent("click_on_add_sbpay_button_or_banner", this)
                }
                innerClick(SbpayDownloadFragment())
            }
            STATEMENT -> {
                Analytics.logEventWithInfo("screen_account_statement", "account_info_block")
                innerClick(StatementFragment.newInstance(account))
            }
        }
    }

    /**
     * Items appear in the order they are added: the optional replenish, pay and application items,
     * then an info title, then the optional schedule, loan-info and additional-info items.
     * Statement and details always follow, and the terms item is added last when a loan exists.
     */
    private fun createAccountActions() {
        val models: ArrayList<SimpleImgAndTextRecourseModel> = ArrayList()
        if (canActionWithProduct()) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_replenish_new,
                    R.string.action_replenish,
                    REPLENISH,
                ),
            )
        }
        if (account?.permissions?.isCanPay == true) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_transfer_or_pay,
                    R.string.action_pay,
                    PAY_NEW,
                ),
            )
        }
        val bankSettings = BanksHelper.getSelectedBankSettings()
        if (bankSettings?.isCanCreateFreeDocsCardAndAccount == true) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_product_rename,
                    R.string.submit_application,
                    SUBMIT_APPLICATION,
                ),
            )
        }

        models.add(SimpleImgAndTextRecourseModel.createTitle(R.string.info))
        val loan = account?.loan
        if (loan?.hasSchedule() == true) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_product_detail_terms,
                    R.string.loans_detail_schedule,
                    SCHEDULE,
                ),
            )
        }
        // The loan-info item depends on outstandingDebt being present, not just on the loan
        // existing.
        if (account?.loan?.outstandingDebt != null) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_product_info,
                    R.string.loans_info,
                    30,
                ),
            )
        }
        if (hasAccountCodes()) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_additional_info,
                    R.string.additional_info,
                    29,
                ),
            )
        }
        models.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_document,
                R.string.account_statement,
                STATEMENT,
            ),
        )
        models.add(
            SimpleImgAndTextRecourseModel(
                R.drawable.ic_card_details,
                R.string.account_details,
                DETAIL,
            ),
        )
        if (account?.loan != null) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_product_detail_terms,
                    R.string.product_detail_terms,
                    TERMS,
                ),
            )
        }
        productDetailViewModel.setActionsList(models)
    }

    /**
     * Returns true when a bank's settings are selected and setting 2's mode is anything but
     * DISABLED. A missing setting or mode counts as allowed, because null is not DISABLED.
     */
    override fun canActionWithProduct(): Boolean {
        if (BanksHelper.getSelectedBankSettings() != null && account?.settings?.getSetting(2)?.mode != Mode.DISABLED) {
            return true
        }
        return false
    }

    /**
     * True only when codes exist and filtering them with an empty string leaves at least one code.
     */
    private fun hasAccountCodes(): Boolean {
        return account?.codes?.let { codes ->
            codes.filterCodes("").isNotEmpty()
        } == true
    }

    /**
     * This is recomputed on each read. A ruble account gets a plain replenish screen, and any
     * other currency gets the currency-exchange screen, both with the flag false.
     */
    private val replenishFragment: Fragment
        get() {
            return if (Currency.isRu(account?.currency?.code)) {
                TransferInnerFragment.newAccountReplenishFragment(getPayProductsAccountForReplenish(), false)
            } else {
                TransferInnerFragment.newAccountReplenishCurrencyExchangeFragment(getPayProductsAccountForReplenish(), false)
            }
        }
    /**
     * For a ruble account, the pay products are stored in both view models before the payments
     * screen is returned. Each call to getPayProductsAccountForPay builds a new list. Other
     * currencies get the currency-exchange screen with the flag true.
     */
    private val payNewFragment: Fragment
        get() {
            return if (Currency.isRu(account?.currency?.code)) {
                productDetailFakeViewModel.chosenPayProduct.value = getPayProductsAccountForPay()
                productDetailViewModel.setPayProductFromFinance(getPayProductsAccountForPay())
                PaymentsWithTemplatesFragment()
            } else {
                TransferInnerFragment.newAccountReplenishCurrencyExchangeFragment(getPayProductsAccountForPay(), true)
            }
        }

    /**
     * The result depends on setting 2's mode. WITHOUT_CARDS gives the account alone. WITH_CARDS
     * gives only the cards with status WORK among those that setting returns for the account's
     * limits. Any other mode, including null, gives an empty list. For example, WITH_CARDS with
     * cards in states WORK, CLOSE and WORK yields two cards.
     */
    private fun getPayProductsAccountForReplenish(): ArrayList<PayProduct> {
        val result: ArrayList<PayProduct> = ArrayList<PayProduct>()
        val mode = account?.settings?.getSetting(2)?.mode
        if (mode == Mode.WITHOUT_CARDS) {
            account?.let { result.add(it) }
        } else if (mode == Mode.WITH_CARDS) {
            account?.settings?.getSetting(2)?.getCards(account?.limits)?.let {
                for (card in it) {
                    if (card.status == Card.Status.WORK) {
                        result.add(card)
                    }
                }
            }
        }
        return result
    }

    /**
     * The account comes first, followed by every active card across all its limits. With limits
     * holding one active card and one inactive card, plus one more active card, the list has three
     * items. A null account gives an empty list.
     */
    private fun getPayProductsAccountForPay(): ArrayList<PayProduct> {
        val result: ArrayList<PayProduct> = ArrayList<PayProduct>()
        account?.let {
            result.add(it)
            for (limit in it.limits) {
                for (card in limit.cards) {
                    if (card.isActive) {
                        result.add(card)
                    }
                }
            }
        }
        return result
    }

    override fun setTitle() {
        title.text = account?.name
    }

    /**
     * isPressChangeVisibility is passed to getProductHiddenState. Only productVisibilityChanged
     * passes true, after a successful change.
     */
    private fun createAccountSettings(isPressChangeVisibility: Boolean) {
        val models: ArrayList<SimpleImgAndTextRecourseModel> = ArrayList()
        // The sbpay item needs the banner to be enabled and setting 13's mode to be anything but
        // DISABLED.
        if (account?.sbpayAccountBannerEnabled() == true) {
            if (account?.settings?.getSetting(13)?.mode != Mode.DISABLED) {
                models.add(
                    SimpleImgAndTextRecourseModel.createItemWithHint(
                        R.drawable.ic_sbpay,
                        R.string.connect_contactless_payment,
                        R.string.download_sbpay_app,
                        ADD_SBPAY,
                    ),
                )
            }
        }
        if (product.canRename()) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_product_rename,
                    R.string.product_rename,
                    RENAME,
                ),
            )
        }
        // The preference is keyed by productId and defaults to true, which shows the hide-balance
        // text and closed icon. The item is added only when mainSum has an amount.
        FakturaApp.getPrefs().getBoolean(product.productId, true).let {
            val image = if (it) R.drawable.ic_closed_new else R.drawable.ic_opened_new
            val name = if (it) R.string.balance_hide else R.string.balance_show
            if (mainSum?.amount != null) {
                models.add(
                    SimpleImgAndTextRecourseModel(
                        image,
                        name,
                        28,
                    ),
                )
            }
        }
        // The visibility toggle is omitted when FakturaApp.isAutobank() is true or the product
        // cannot change visibility.
        if (product.canChangeVisibility() && !FakturaApp.isAutobank()) {
            val productHiddenState = getProductHiddenState(product.isHidden, isPressChangeVisibility)
            val image = if (productHiddenState) R.drawable.ic_show_product_programly else R.drawable.ic_hide_product_programly
            val name = if (productHiddenState) R.string.product_in_list_show else R.string.product_in_list_hide
            models.add(SimpleImgAndTextRecourseModel(image, name, 7))
        }
        if (account?.isCloseEnabled == true) {
            models.add(
                SimpleImgAndTextRecourseModel(
                    R.drawable.ic_block_new,
                    R.string.lock_account,
                    CLOSE,
                ),
            )
        }
        productDetailViewModel.setSettingsList(models)
    }

    override fun getPayProduct(): PayProduct? {
        return account
    }

    /**
     * This ends a visibility change started from item 7. On success, the settings list is rebuilt
     * with true so the toggle's icon and text can follow the new state; on failure the list is
     * left unchanged and a warning is shown.
     */
    override fun productVisibilityChanged(isSuccess: Boolean) {
        viewState?.progressHide()
        if (isSuccess) {
            createAccountSettings(true)
        } else {
            showWarningDialog(R.string.error_try_again_later)
        }
    }

    companion object {
        @JvmStatic
        fun getAccount(arguments: Bundle): Account? {
            // Reads the account from "product_info_key" and returns null when the key is absent.
            return arguments.get("product_info_key") as Account?
        }

        @JvmStatic
        fun newInstance(
            account: Account,
            targetFragment: Fragment?,
            isWithoutBackStack: Boolean,
        ): AccountDetailFragment {
            // This builds the fragment through the two-argument factory, then adds the
            // without_backstack flag to the same arguments.
            val fragment =
                newInstance(account, targetFragment).apply {
                    val args = arguments
                    args?.putBoolean("without_backstack", isWithoutBackStack)
                    arguments = args
                }
            return fragment
        }

        @JvmStatic
        fun newInstance(account: Account, targetFragment: Fragment?) = AccountDetailFragment().apply {
            arguments = ProductDetailFragment.getProductArguments(account)
            // The target fragment is registered with request code 42.
            setTargetFragment(targetFragment, 42)
        }
    }
}
