/*
 * Shows the detail screen for one loan. onCreateView reads the Loan from the fragment arguments
 * and fills in the principal debt, the closed or next-payment blocks and the repayment-account
 * balance. It then builds an action list and a settings list and passes them to
 * productDetailViewModel. Taps come back through clickAction, which logs an analytics event and
 * opens the matching screen by item id. Changing visibility is a round trip: clickAction id 7 asks
 * for the change with this fragment as callback, and productVisibilityChanged rebuilds the
 * settings list. The pay-from-another-bank item appears only when isDpLoanRepayment agrees, and
 * its URL comes from getDpLoanRepaymentUrl.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.request.GetFreeDocTypesRequest
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.BankSettings
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.model.Loan
import ru.taltavia.faktura.multibank.model.LoanDebt
import ru.taltavia.faktura.multibank.model.LoanPayment
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.model.User
import ru.taltavia.faktura.multibank.ui.adapter.ActionListener
import ru.taltavia.faktura.multibank.ui.dialog.ChangeProductNameDialog
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.ui.fragment.AccountPropsFragment
import ru.taltavia.faktura.multibank.ui.fragment.DpLoanWebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.FinancesFragment
import ru.taltavia.faktura.multibank.ui.fragment.FreeDocTypesFragment
import ru.taltavia.faktura.multibank.ui.fragment.LoanEarlyRepaymentFragment
import ru.taltavia.faktura.multibank.ui.fragment.LoanPropsFragment
import ru.taltavia.faktura.multibank.ui.fragment.LoanScheduleFragment
import ru.taltavia.faktura.multibank.ui.fragment.PayLoanFragment
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.LoanInfoFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class LoanDetailFragment : ProductDetailFragment(), ActionListener, ProductVisibilityDetail {

  /**
   * Created at the end of onCreateView and returned by getViewState, so it is null until the view
   * exists.
   */
  private var dialogViewState: ProgressDialogViewState? = null
  /**
   * Resolved from Koin when the fragment instance is constructed, not lazily.
   */
  private val loanDetailViewModel: ILoanDetailViewModel = KoinJavaComponent.get(
    ILoanDetailViewModel::class.java
  )
  /**
   * Kept as a field because both the debt branch and the closed-loan branch may hide it.
   */
  private var totalDebtTextView: TextView? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    Analytics.logEvent("loan_detail_open_screen")
    rememberSelectedProduct()
    createCallFramePointLogic()
    val v: View = inflater.inflate(R.layout.fragment_loan_detail, container, false)
    // These view fields are not declared here, so they are inherited from ProductDetailFragment
    // and must be assigned before the sum and visibility helpers run.
    mainSum = v.findViewById(R.id.loanDetailFragmentMainSum)
    imageHideSum = v.findViewById(R.id.loanDetailFragmentImageHideSum)
    signHideText = v.findViewById(R.id.loanDetailFragmentSignHideSum)
    imageHideProduct = v.findViewById(R.id.loanDetailFragmentImageHideProduct)
    totalDebtTextView = v.findViewById(R.id.loanDetailFragmentTotalDebt)
    imageHideProduct.setOnClickListener {
      changeVisibleMainSum()
      setVisibleMainSum()
    }
    v.findViewById<ImageView>(R.id.loanDetailFragmentBackButton).setOnClickListener { onBackPressed() }

    title = v.findViewById(R.id.loanDetailFragmentProductName)
    // The hard cast throws if the arguments hold no Loan; newInstance stores the loan through
    // getProductArguments.
    loan = ProductDetailFragment.getProduct(arguments) as Loan
    title.text = loan.productName

    // The main sum shows only the principal part of the outstanding debt; with no debt object the
    // total-debt label is hidden instead.
    val loanDebt = loan.outstandingDebt
    if (loanDebt != null) {
      setMainSum(loanDebt.principalAmount, loan.currency)
    } else {
      totalDebtTextView?.visibility = View.GONE
    }

    // A closed loan shows its close date and hides the total-debt label even when debt data
    // exists; its info icon is offered without the breakdown check open loans need.
    if (loan.isClose) {
      val textClose = v.findViewById<TextView>(R.id.loanDetailFragmentCloseDate)
      textClose.visibility = View.VISIBLE
      textClose.text = getString(R.string.loan_closed_with_date, loan.closeDate)
      totalDebtTextView?.visibility = View.GONE
      setLoanBlock(v)
    } else {
      val loanPayment = loan.nextPayment
      // The next-payment block needs a non-empty date and a non-null, non-zero amount; a payment
      // of 0 is treated as no payment.
      if (loanPayment != null && !TextUtils.isEmpty(loanPayment.date) && loanPayment.amount != null) {
        if (!NumberUtils.isZero(loanPayment.amount.toDouble())) {
          setNextPaymentBlock(v, loanPayment)
        }
      }
      // For open loans the info icon appears only when the payment or debt carries at least one
      // breakdown amount.
      if (isNextPaymentHasDetails(loanPayment, loanDebt)) {
        setLoanBlock(v)
      }

      // The loan comment is shown only for open loans.
      if (!TextUtils.isEmpty(loan.comment)) {
        val textComment = v.findViewById<TextView>(R.id.additional_amount)
        textComment.visibility = View.VISIBLE
        textComment.text = loan.comment
      }
    }

    createViewPager(v, null, this, resources.getStringArray(R.array.loan_details), null, null)
    // Actions are built before settings; settings start with isPressChangeVisibility = false
    // because nothing has been toggled yet.
    createLoanActions()
    createLoanSettings(false)
    val loanDetailSum: SumTextView = v.findViewById(R.id.loanDetailSum)
    val repayAccount: Account? = loanDetailViewModel.getRepayAccount(loan.repayAccount)
    // A linked repay account (id not null and not 0) with a detailSum wins and is shown in that
    // account's currency. Otherwise a non-zero repayAccountBalance from the debt is shown in the
    // loan's currency. If neither holds, the title and sum stay hidden.
    if ((null != loan.repayAccountId
        && 0 != loan.repayAccountId
        ) && null != repayAccount && null != repayAccount.detailSum
    ) {
      v.findViewById<View>(R.id.textTitleDetailSumAccount).visibility = View.VISIBLE
      loanDetailSum.setSum(repayAccount.detailSum, repayAccount.currency)
      loanDetailSum.visibility = View.VISIBLE
    } else if (null != loanDebt && null != loanDebt.repayAccountBalance
        && !NumberUtils.isZero(loanDebt.repayAccountBalance.toDouble())
    ) {
      v.findViewById<View>(R.id.textTitleDetailSumAccount).visibility = View.VISIBLE
      val repayDebt = loan.outstandingDebt
      loanDetailSum.setSum(repayDebt?.repayAccountBalance, loan.currency)
      loanDetailSum.visibility = View.VISIBLE
    }
    dialogViewState = ProgressDialogViewState(activity)

    return v
  }

  override fun getViewState(): ViewStateInterface? = dialogViewState

  private fun setNextPaymentBlock(view: View, loanPayment: LoanPayment) {
    // Called only after onCreateView has checked that date and amount are present and amount is
    // non-zero.
    view.findViewById<View>(R.id.loanDetailFragmentNextPaymentBlock).visibility = View.VISIBLE
    val textDateNext = view.findViewById<TextView>(R.id.text_loan_data_next)
    textDateNext.text = getString(R.string.loans_for_payment, loanPayment.date)

    val textSumNext = view.findViewById<SumTextView>(R.id.loanDetailFragmentNextPaymentSum)
    textSumNext.setSum(loanPayment.amount, loan.currency)
    // The pay button stays hidden unless the loan allows payment.
    if (loan.canPay()) {
      val payButton = view.findViewById<View>(R.id.loanDetailFragmentPayButton)
      payButton.visibility = View.VISIBLE
      payButton.setOnClickListener {
        Analytics.logEvent("loan_detail_click_pay_button")
        innerClick(PayLoanFragment.newInstance(loan))
      }
    }
  }

  private fun setLoanBlock(v: View) {
    // A feature toggle can suppress the info icon, whichever branch asked for it.
    if (!FeatureToggleHelper.hideLoanInfoButton()) {
      val ivInfo: ImageView = v.findViewById(R.id.loanDetailFragmentCreditInfoImage)
      ivInfo.visibility = View.VISIBLE
      ivInfo.setOnClickListener {
        Analytics.logEvent("loan_detail_click_info_icon")
        innerClick(LoanInfoFragment.newInstance(loan))
      }
    }
  }

  override fun onScreenView() {
    Analytics.onScreenView("screen_loan", null)
  }

  /**
   * Returns null when there is no context or bank settings, or when the plan id or base URL is
   * empty.
   */
  private fun getDpLoanRepaymentUrl(): String? {
    val settings: BankSettings? = BanksHelper.getSelectedBankSettings()
    // The property is copied to a local so the null check below covers every later use.
    val context = context
    if (context == null || settings == null) return null
    val planId: String? = settings.allowDpCreditPay
    val urlBase: String? = settings.dpCreditPayUrl
    if (TextUtils.isEmpty(planId)
        || TextUtils.isEmpty(urlBase)
    ) return null
    val payButton = TextView(context)
    val accParType: BankSettings.DpCreditPayUrlAccParType? = settings.dpCreditPayUrlAccParType
    var account: String? = null
    // Bank settings decide which loan field goes in as the account; any other type leaves it null.
    when (accParType) {
      BankSettings.DpCreditPayUrlAccParType.displayNumber -> account = loan.displayNumber
      BankSettings.DpCreditPayUrlAccParType.repayAccount -> account = loan.repayAccount
      else -> {
      }
    }
    val payee: String? = loan.recipient.name
    val phone: String? = User.USER_PHONE

    // The URL is "base/planId". If building the JSON throws, it is returned without the prefill
    // query.
    var url = "$urlBase/$planId"
    try {
      val params = JSONObject()
      // Putting a null value into org.json's JSONObject removes the key, so a null account or
      // payee is simply left out.
      params.put(ACCOUNT, account)
      // Payee and phone are sent only when the bank allows client data, and phone only when it is
      // non-empty.
      if (settings.isAllowClientDataDpCreditPay) {
        params.put(PAYEE, payee)
        if (phone != null && phone.isNotEmpty()) {
          params.put(PHONE, phone)
        }
      }
      params.put(FLOW_TYPE, settings.dpCreditPayUrlFlowType.name)
      params.put(HIDESUM, false)

      // The JSON is appended as text, for example
      // base/plan?prefill={"account":"…","flowType":"…","HIDESUM":false}.
      url = "$url?prefill=$params"
    } catch (e: JSONException) {
      e.printStackTrace()
    }

    payButton.setBackgroundResource(R.drawable.selectable_item_bg)
    payButton.text = getString(R.string.pay_from_another_bank_card)
    payButton.setTextColor(resources.getColor(R.color.toolbar_bg))
    val dp16: Int = resources.getDimensionPixelSize(R.dimen.edge_margin)
    payButton.setPadding(dp16, dp16, 0, dp16)
    return url
  }

  /**
   * Uses the same settings as getDpLoanRepaymentUrl, but also requires a non-empty account, so the
   * action is offered only when a prefill account exists.
   */
  private fun isDpLoanRepayment(): Boolean {
    val settings = BanksHelper.getSelectedBankSettings()
    if (context == null || settings == null) return false
    val planId: String? = settings.allowDpCreditPay
    val urlBase: String? = settings.dpCreditPayUrl
    val accParType: BankSettings.DpCreditPayUrlAccParType? = settings.dpCreditPayUrlAccParType
    val account = when (accParType) {
      BankSettings.DpCreditPayUrlAccParType.displayNumber -> loan.displayNumber
      BankSettings.DpCreditPayUrlAccParType.repayAccount -> loan.repayAccount
      else -> null
    }
    return !(TextUtils.isEmpty(planId)) && !(TextUtils.isEmpty(urlBase)) && !(TextUtils.isEmpty(account))
  }

  override fun clickAction(idListener: Int, simpleImgAndTextRecourseModel: SimpleImgAndTextRecourseModel?) {
    // Any item carrying a frame call point goes to the base handler and is logged with its name
    // and id, whatever its idListener.
    if (simpleImgAndTextRecourseModel?.frameCallPoint != null) {
      super.clickAction(idListener, simpleImgAndTextRecourseModel)
      val fcp: FrameCallPoint? = simpleImgAndTextRecourseModel.frameCallPoint
      val param = Bundle().apply {
        putString("callPointName", simpleImgAndTextRecourseModel.name)
        putString("id", fcp?.id?.toString())
      }
      Analytics.logEvent("fcp_call_point_loan", param)
    } else when (idListener) {
      PAY_DEBT_ANOTHER_BANK -> {
        Analytics.logEvent("loan_detail_click_pay_another_bank")
        innerClick(DpLoanWebViewFragment.newInstance(getDpLoanRepaymentUrl()))
      }
      DETAIL -> {
        Analytics.logEvent("loan_detail_click_details")
        goToFragment(AccountPropsFragment())
      }
      EARLY_REPAYMENT -> {
        Analytics.logEvent("loan_detail_click_early_repayment")
        goToFragment(LoanEarlyRepaymentFragment())
      }
      SCHEDULE -> {
        Analytics.logEvent("loan_detail_click_schedule")
        goToFragment(LoanScheduleFragment())
      }
      TERMS -> {
        Analytics.logEvent("loan_detail_click_terms")
        goToFragment(LoanPropsFragment())
      }
      RENAME -> {
        Analytics.logEvent("loan_detail_click_rename")
        // From FinancesFragment the rename is delegated to it; otherwise a rename dialog opens
        // with this fragment as listener.
        if (targetFragment is FinancesFragment) {
          (targetFragment as FinancesFragment?)?.changeProductName(product, null)
        } else {
          showDialog(ChangeProductNameDialog.newInstance(product, this))
        }
      }
      // show / hide the product in the list
      7 -> {
        // Id 7 must match the visibility item created in createLoanSettings.
        Analytics.logEvent("loan_detail_click_change_visibility")
        if (targetFragment is FinancesFragment) {
          // The progress dialog is shown only on the FinancesFragment path;
          // productVisibilityChanged hides it in both cases.
          viewState?.progressShow()
          (targetFragment as FinancesFragment?)?.changeProductVisibility(
              productForChangeVisibility, this@LoanDetailFragment
          )
        } else {
          changeProductVisibility(productForChangeVisibility, this@LoanDetailFragment)
        }
      }
      SUBMIT_APPLICATION -> {
        Analytics.logEvent("loan_detail_click_submit")
        innerClick(FreeDocTypesFragment.newInstance(GetFreeDocTypesRequest.Type.CREDIT))
      }
      // loan info screen
      29 -> {
        Analytics.logEvent("loan_detail_click_info")
        innerClick(LoanInfoFragment.newInstance(loan))
      }
    }
  }

  override fun setTitle() {
    // Assumes onCreateView has already assigned title, or the !! throws.
    title!!.text = loan.productName
  }

  private fun createLoanActions() {
    val list: ArrayList<SimpleImgAndTextRecourseModel> = ArrayList()

    // Open loans get the pay-from-another-bank item only when isDpLoanRepayment passes.
    if (!loan.isClose && isDpLoanRepayment()) {
      list.add(
          SimpleImgAndTextRecourseModel(
              R.drawable.ic_loan_from_another_card,
              R.string.pay_from_another_bank_card,
              PAY_DEBT_ANOTHER_BANK
          )
      )
    }
    // Early repayment requires an open loan and the loan's own showEarlyRepayment flag.
    if (!loan.isClose && loan.showEarlyRepayment()) {
      list.add(
          SimpleImgAndTextRecourseModel(
              R.drawable.ic_product_rename, R.string.loans_detail_early_repayment, EARLY_REPAYMENT
          )
      )
    }
    val selectedBankSettings = BanksHelper.getSelectedBankSettings()
    // The submit-application item depends only on the selected bank's settings, not on the loan
    // state.
    if (null != selectedBankSettings && selectedBankSettings.isCanCreateFreeDocsLoan) {
      list.add(
          SimpleImgAndTextRecourseModel(
              R.drawable.ic_product_rename,
              R.string.submit_application,
              SUBMIT_APPLICATION
          )
      )
    }
    // Items after this title form the info section.
    list.add(SimpleImgAndTextRecourseModel.createTitle(R.string.info))
    if (loan.hasSchedule()) {
      list.add(SimpleImgAndTextRecourseModel(R.drawable.ic_schedule, R.string.loans_detail_schedule, SCHEDULE))
    }
    // Id 29 must match the loan-info branch in clickAction.
    list.add(SimpleImgAndTextRecourseModel(R.drawable.ic_info_about_loan, R.string.loans_info, 29))
    list.add(
        SimpleImgAndTextRecourseModel(
            R.drawable.ic_product_detail_terms, R.string.product_detail_terms, TERMS
        )
    )
    // Account details are offered only when the recipient has a non-empty account number.
    if (!TextUtils.isEmpty(loan.recipient?.accountNumberEvenCRD)) {
      list.add(SimpleImgAndTextRecourseModel(R.drawable.ic_card_details, R.string.account_details, DETAIL))
    }
    productDetailViewModel.setActionsList(list)
  }

  private fun createLoanSettings(isPressChangeVisibility: Boolean) {
    val list: ArrayList<SimpleImgAndTextRecourseModel> = ArrayList()
    if (product.canRename()) {
      list.add(
          SimpleImgAndTextRecourseModel(
              R.drawable.ic_product_rename, R.string.product_rename, RENAME
          )
      )
    }
    // The visibility item needs both the product's permission and the view model's
    // hideFromListVisibility switch.
    if (product.canChangeVisibility()) {
      if (loanDetailViewModel.hideFromListVisibility()) {
        // When the resolved state is hidden, the item offers "show"; otherwise it offers "hide".
        val hidden = getProductHiddenState(product.isHidden, isPressChangeVisibility)
        val pictures = if (hidden) R.drawable.ic_show_product_programly else R.drawable.ic_hide_product_programly
        val text = if (hidden) R.string.product_in_list_show else R.string.product_in_list_hide
        list.add(
            SimpleImgAndTextRecourseModel(
                pictures, text,
                7
            )
        )
      }
    }
    productDetailViewModel.setSettingsList(list)
  }

  /**
   * Receives the result of the visibility request started in clickAction.
   */
  override fun productVisibilityChanged(isSuccess: Boolean) {
    viewState?.progressHide()
    if (isSuccess) {
      // On success, settings are rebuilt with isPressChangeVisibility = true, so the label
      // reflects the new state.
      createLoanSettings(true)
    } else {
      showWarningDialog(R.string.error_try_again_later)
    }
  }

  companion object {

    /**
     * Keys of the prefill JSON object built in getDpLoanRepaymentUrl.
     */
    private const val FLOW_TYPE = "flowType"
    const val ACCOUNT = "account"
    private const val PAYEE = "payee"
    private const val PHONE = "phone"
    private const val HIDESUM = "HIDESUM"
    private const val PREFIX = "?prefill="

    @JvmStatic
    fun newInstance(loan: Loan, target: Fragment?): LoanDetailFragment {
      val args: Bundle = ProductDetailFragment.getProductArguments(loan)
      val loanDetailFragment = LoanDetailFragment()
      loanDetailFragment.arguments = args
      // The target fragment set here is what clickAction tests for FinancesFragment.
      loanDetailFragment.setTargetFragment(target, 42)
      return loanDetailFragment
    }

    fun getLoan(arguments: Bundle): Loan? {
      // Returns null when the key is absent, and the cast throws if the stored value is not a
      // Loan.
      return arguments.get("product_info_key") as Loan?
    }

    private fun isNextPaymentHasDetails(
      loanPayment: LoanPayment?,
      loanDebt: LoanDebt?
    ): Boolean {
      // Without a next payment there are no details, even if overdue debt exists.
      if (loanPayment == null) return false

      // True if any payment component is present, or any overdue debt amount when a debt object
      // exists. For example, a payment with only a date and amount, and a debt with no overdue
      // fields, gives false, so no info icon appears.
      return (loanPayment.principalAmount != null
          || loanPayment.interestAmount != null
          || (loanDebt != null
          && (loanDebt.overduePrincipalAmount != null
          || loanDebt.overdueInterestAmount != null))
          || loanPayment.penaltyAmount != null
          || loanPayment.overduePenaltyAmount != null
          || loanPayment.otherChargesAmount != null)
    }
  }
}
