/*
 * Shows one credit variant of a loan application that arrives in the fragment arguments. The
 * variant is picked by position from the parcelled application, and its rates, limit, term,
 * insurance and monthly payment are bound into the detail layout. The confirm button either raises
 * a limit or takes the credit. When the variant is not the main decision, a set-main-variant
 * request is sent first, and MainVariantListener continues from its result using fragment state
 * that must be set before that request goes out. A non-zero "pprId" string argument sends credit
 * taking to the credit products screen instead. Document download is handed to PermissionUtils
 * with this fragment as host, which supplies the storage permission, the denial text and action().
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import it.sephiroth.android.library.tooltip.TooltipManager
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationActonRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.DeliveryCreditApplicationRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.DownloadFile
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainVariantRequest
import ru.taltavia.faktura.multibank.databinding.FragmentCreditDetailBinding
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantTO
import ru.taltavia.faktura.multibank.ui.adapter.CreditVariantsAdapter
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.getContextForToolTip
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils

class CreditDetailApplicationFragment : DataDroidFragment(), PermissionUtils.Host {

    /**
     * Stored by takeCredit so that sendRequestUserForm can later open the delivery screen for a
     * card variant after the main variant is set.
     */
    private var applicationVariantTO: CreditApplicationVariantTO? = null
    private var viewState: ViewState? = null
    /**
     * Kept across view recreation, because onCreateView inflates only when this is not yet
     * initialized and reuses it afterwards.
     */
    private lateinit var binding: FragmentCreditDetailBinding
    private lateinit var variant: CreditVariantTO
    /**
     * Set by takeCredit to the application id, not the variant id, and used as the delivery
     * request id in sendRequestUserForm.
     */
    private lateinit var idVariant: String
    private var applicationId: String? = null
    /**
     * Toggled by tapping constrRate and saved under BUNDLE_VISIBLE_VIEW, so the extra rate cards
     * keep their open or closed state across recreation.
     */
    private var isAdditionlVisible = false
    /**
     * Set only when the rate list has a second entry (and, for visibleCard3, a third), so
     * changeAdditinlVisibl never shows cards that have no data.
     */
    private var visibleCard2 = false
    private var visibleCard3 = false
    private var isCard: Boolean = false

    /**
     * Read by MainVariantListener to choose between resuming increaseLimit and going to the
     * delivery form once the main variant is set.
     */
    private var isIncreaseLimit: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reusing the existing binding means a view recreated from the back stack gets the same
        // view tree back.
        if (!this::binding.isInitialized)
            binding = FragmentCreditDetailBinding.inflate( inflater, container, false)
        return binding.root
    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewState = ViewState(view, savedInstanceState, false)
        if (savedInstanceState != null) {
            // Restored before changeAdditinlVisibl applies it further down.
            isAdditionlVisible = savedInstanceState.getBoolean(BUNDLE_VISIBLE_VIEW, false)
        }

        val creditApplicationVariant = arguments?.getParcelable<CreditApplicationVariantTO>(CREDIT_APPLICATION_VARIANT)
        // Without the argument, only the error image is shown and no click listeners are attached,
        // so variant stays uninitialized on this path.
        if (creditApplicationVariant == null) {
            binding.imageViewEmptyError.setVisibility(View.VISIBLE)
            binding.scrollDetali.setVisibility(View.GONE)
            return
        }

        applicationId = creditApplicationVariant.id
        val variants = creditApplicationVariant.creditVariant
        // getInt returns 0 when the key is absent, and an index outside the variant list throws.
        variant = variants[arguments!!.getInt(POSITION_VARIANT)]

        binding.textTop.text = variant.placeOfReceipt
        binding.textTop.setVisibility(
            ActionUtils.getVisIntFromBool(
                !(variant.placeOfReceipt == null
                        || variant.placeOfReceipt.isEmpty())
            )
        )

        binding.stateValue.text = creditApplicationVariant.state.name
        binding.creditNameValue.text = variant.productName

        binding.creditNumberValue.text = creditApplicationVariant.id
        binding.creditDataValue.text = creditApplicationVariant.date

        // rates[0] is read without a check, so at least one rate is required. With three rates,
        // for example, both visibleCard2 and visibleCard3 become true.
        val rates = variant.decisionInfo.interestRates

        binding.creditRate.text = rates[0].value
        if (rates.size > 1) {
            visibleCard2 = true
            binding.creditNotCashName.text = rates[1].name
            binding.creditNotCashValue.text = rates[1].value
        }
        if (rates.size > 2) {
            visibleCard3 = true
            binding.creditCashOperationsName.text = rates[2].name
            binding.creditCashOperationsValue.text = rates[2].value
        }

        // The help icon for the first rate is made visible only when that rate has a non-empty
        // name, and tapping it shows that name as a tooltip.
        showHint(
            binding.imageQuestionCardRate,
            variant.decisionInfo.interestRates[0].name,
            variant.decisionInfo.interestRates.size >= 1
                    && variant.decisionInfo.interestRates[0].name != null
                    && variant.decisionInfo.interestRates[0].name != ""
        )

        val currency = variant.decisionInfo.currency
        binding.creditLimit.setSum(variant.decisionInfo.amount, currency)
        binding.creditTermValue.text = variant.decisionInfo.period

        binding.termsLink.text = variant.decisionInfo.termsLink.name

        binding.termsLink.setOnClickListener { ActionUtils.actionView(activity!!, variant.decisionInfo.termsLink.value) }

        binding.lookDocumentsHint.setVisibility(
            !(variant.attachmentTextHint == null || variant.attachmentTextHint.isEmpty())
        )
        binding.lookDocumentsHint.setText(variant.attachmentTextHint)


        binding.lookDocuments.setVisibility(
            !(variant.attachmentName == null || variant.attachmentName.isEmpty()))

        // The download is not started here. It goes through the permission helper, which uses
        // getPermission, getDeniedText and action() of this host.
        binding.lookDocuments.setOnClickListener { PermissionUtils.safeCalledAction(this) }

        setInsuranceView(variant, currency)

        // Must run after the rate flags above are set, otherwise visibleCard2 and visibleCard3
        // would still be false and the extra cards would stay hidden.
        changeAdditinlVisibl(isAdditionlVisible)

        binding.constrRate.setOnClickListener {
            isAdditionlVisible = !isAdditionlVisible
            changeAdditinlVisibl(isAdditionlVisible)
        }

        binding.buttonOk.setOnClickListener {
            // INCREASE_LIMIT is checked first, so a variant that lists both actions always takes
            // the limit path.
            if (variant.actions.contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)) {
                increaseLimit(
                    creditApplicationVariant.id,
                    variant.variantId,
                    variant.mainDecision,
                    variant.requestType
                )
            } else {
                // Shared static flag on the adapter, cleared only on the take-credit path.
                CreditVariantsAdapter.oneMoreStepBack = false
                takeCredit(
                    creditApplicationVariant.id,
                    variant.variantId,
                    variant.decisionInfo.period,
                    variant.mainDecision,
                    creditApplicationVariant,
                    variant.card
                )
            }
        }

        // The button is shown only when the variant offers GET_CREDIT or INCREASE_LIMIT.
        binding.buttonOk.setVisibility(
            variant.actions.contains(
                CreditVariantTO.Actions.GET_CREDIT.name ) ||
                    variant.actions.contains(CreditVariantTO.Actions.INCREASE_LIMIT.name), false)

        if (variant.actions.contains(CreditVariantTO.Actions.INCREASE_LIMIT.name)) {
            binding.buttonOk.setText(R.string.increase_limit)
        }

        // The monthly payment row is hidden when the value is null or NumberUtils.isZero reports
        // zero. The value is bound only when it is non-null.
        if (variant.monthlyPayment != null)
            binding.creditMounthSumInsuranceValue.setSum(variant.monthlyPayment, currency)
        binding.creditMounthSumInsuranceName.setVisibility(
            ActionUtils.getVisIntFromBool(
                !(variant.monthlyPayment == null
                        || NumberUtils.isZero(variant.monthlyPayment))
            )
        )
        binding.creditMounthSumInsuranceValue.setVisibility(
            ActionUtils.getVisIntFromBool(
                !(variant.monthlyPayment == null
                        || NumberUtils.isZero(variant.monthlyPayment))
            )
        )

        // The schedule button depends on insuranceInfo alone being present, and its click opens
        // the insurance payment schedule.
        binding.creditScheduleInsurance.setVisibility(variant.insuranceInfo != null)

        binding.creditScheduleInsurance.setOnClickListener { innerClick(InsuranceScheduleFragment.newInstance(variant.insuranceInfo.schedulePayments)) }
        // A requestType of 12 selects the increased-limit title, and any other value or null
        // selects the default limit title.
        binding.amountLoanTitle.setText(if (variant.requestType != null && variant.requestType ==  12) R.string.increased_limit else R.string.loan_take_mobile_limit)
    }

    override fun setTitle() {
        setTitle(R.string.loan_application)
    }

    /**
     * Runs in two passes. If the variant is already main, the application is signed at once with a
     * confirmation listener. Otherwise the main variant is set first, and the listener calls back
     * here with isMainVariant true and an empty variant id, which is never parsed on that pass.
     */
    fun increaseLimit(applicationId: String, variantId: String, isMainVariant: Boolean, requestType: Int) {
        if (isMainVariant) {
            sendRequest(CreditApplicationActonRequest.sign(applicationId, requestType).addListener(ConfirmationRequestListener(this)))
            return
        }
        isIncreaseLimit = true

        val mainVariantListener = MainVariantListener(this)
        mainVariantListener.setLimitRequestParam(applicationId, requestType)
        // Ids that cannot be parsed fall back to 0 through NumberUtils.parseLong.
        sendRequest(SetMainVariantRequest(NumberUtils.parseLong(applicationId, 0), NumberUtils.parseLong(variantId, 0)).addListener(mainVariantListener))
    }

    /**
     * When condition is false, the view is left unchanged and keeps its layout visibility.
     */
    private fun showHint(view: View, hint: String, condition: Boolean) {
        if (condition) {
            view.setVisibility(true)
            view.setOnClickListener {
                val tooltipManager = TooltipManager(getContextForToolTip(context))
                // The tooltip appears 300 ms after the tap, above the icon. It closes on a touch
                // outside or after 6000 ms, and its width is capped at the scroll view's current
                // width.
                val builder = TooltipManager.Builder(101)
                    .anchor(view, TooltipManager.Gravity.TOP)
                    .closePolicy(TooltipManager.ClosePolicy.TouchOutside, 6000)
                    .showDelay(300)
                    .text(hint)

                tooltipManager.show(
                    builder.maxWidth(binding.scrollDetali.width)
                        .toggleArrow(true).withStyleId(R.style.ToolTip).build()
                )
            }
        }
    }

    /**
     * The whole insurance group is shown or hidden first. The max-payment and percent rows are
     * then hidden one by one when their values are null, which overrides the group visibility.
     */
    private fun setInsuranceView(variant: CreditVariantTO, currency: Currency) {
        visiblInsuranceView(variant.hasInsuranceInfo())
        if (variant.hasInsuranceInfo()) {
            binding.creditProgramInsurance.text = variant.insuranceInfo.name
            binding.creditSumInsurance.setSum(variant.insuranceInfo.amount, currency)
            binding.creditPeriodInsurance.text = variant.insuranceInfo.period
            if (variant.insuranceInfo.maxPayment == null  || variant.insuranceInfo.maxPayment.amount == null) {
                binding.creditMaxSumInsuranceName.setVisibility(ActionUtils.getVisIntFromBool(false))
                binding.creditMaxSumInsuranceValue.setVisibility(ActionUtils.getVisIntFromBool(false))
            }
            else binding.creditMaxSumInsuranceValue.setSum(variant.insuranceInfo.maxPayment.amount, currency)

            if (variant.insuranceInfo.limitPercent == null || variant.insuranceInfo.limitPercent.value == null) {
                binding.creditPercentInsuranceName.setVisibility(ActionUtils.getVisIntFromBool(false))
                binding.creditPercentInsuranceValue.setVisibility(ActionUtils.getVisIntFromBool(false))
            } else {
                binding.creditPercentInsuranceValue.text = variant.insuranceInfo.limitPercent.value
                binding.creditPercentInsuranceName.text = variant.insuranceInfo.limitPercent.name
            }
        }
    }

    private fun visiblInsuranceView(visibl: Boolean) {
        binding.textView16.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.textView17.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.creditProgramInsurance.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.textView18.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.creditSumInsurance.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.textView19.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.creditPeriodInsurance.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.creditPercentInsuranceName.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.creditPercentInsuranceValue.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.creditMaxSumInsuranceName.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        binding.creditMaxSumInsuranceValue.setVisibility(ActionUtils.getVisIntFromBool(visibl))
        // The chevron is hidden whatever the argument is.
        binding.imageShevron.setVisibility(ActionUtils.getVisIntFromBool(false))
    }

    /**
     * Each row shows only when both the toggle and its card flag are true. For example, with the
     * toggle on and two rates, the non-cash card shows and the cash-operations card stays hidden.
     */
    private fun changeAdditinlVisibl(newVisibl: Boolean) {
        binding.cardCashNot.setVisibility(ActionUtils.getVisIntFromBool(newVisibl and visibleCard2))
        binding.creditNotCashName.setVisibility(ActionUtils.getVisIntFromBool(newVisibl and visibleCard2))
        binding.creditNotCashValue.setVisibility(ActionUtils.getVisIntFromBool(newVisibl and visibleCard2))
        binding.imageQuestionCashNot.setVisibility(ActionUtils.getVisIntFromBool(newVisibl and visibleCard2))

        binding.cardCashOperations.setVisibility(ActionUtils.getVisIntFromBool(newVisibl and visibleCard3))
        binding.creditCashOperationsName.setVisibility(ActionUtils.getVisIntFromBool(newVisibl and visibleCard3))
        binding.creditCashOperationsValue.setVisibility(ActionUtils.getVisIntFromBool(newVisibl and visibleCard3))
        binding.imageQuestionOperation.setVisibility(ActionUtils.getVisIntFromBool(newVisibl and visibleCard3))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(BUNDLE_VISIBLE_VIEW, isAdditionlVisible)
    }

    /**
     * The state is stored first because the set-main-variant path finishes in MainVariantListener,
     * which reads it later through sendRequestUserForm.
     */
    private fun takeCredit(
        creditApplicationId: String,
        creditVariantId: String,
        limitPeriod: String,
        mainDecision: Boolean, creditApplicationVariantTO: CreditApplicationVariantTO,
        isCard: Boolean
    ) {
        applicationVariantTO = creditApplicationVariantTO
        this.isCard = isCard
        idVariant = creditApplicationId
        // Four routes: pprId 0 and not main sets the main variant first; pprId 0, main and card
        // opens the delivery screen; pprId 0, main and not a card sends the delivery request
        // directly; any non-zero pprId opens the credit products screen.
        if (pprId == 0L && !mainDecision) {
            // Cleared so the listener takes the delivery-form route rather than repeating
            // increaseLimit.
            isIncreaseLimit = false

            sendRequest(
                SetMainVariantRequest(
                    NumberUtils.parseLong(
                        creditApplicationId,
                        0
                    ), NumberUtils.parseLong(creditVariantId, 0)
                ).addListener(MainVariantListener(this))
            )
        }
        else if (pprId == 0L && mainDecision && isCard) {
            innerClick(
                CreditDeliveryApplicationFragment.newInstance(
                    CreditApplicationsFragment.convertToCreditApplication(
                        creditApplicationVariantTO
                    )
                )
            )
        }
        else if (pprId == 0L && mainDecision && !isCard) {
            sendRequest(
                DeliveryCreditApplicationRequest(creditApplicationId, false, null, null).addListener(
                    ConfirmationRequestListener(
                        this@CreditDetailApplicationFragment
                    )
                )
            )
        }
        else {
            innerClick(
                CreditProductsFragment.newInstanceSetMainVariantCredit(
                    creditApplicationId,
                    creditVariantId,
                    limitPeriod,
                    mainDecision,
                    pprId,
                    false
                )
            )
        }
    }

    /**
     * Repeats the two main-decision branches of takeCredit using the state takeCredit stored, and
     * is called once the main variant has been set.
     */
    private fun sendRequestUserForm() {
        if (isCard) innerClick(
            CreditDeliveryApplicationFragment.newInstance(
                CreditApplicationsFragment.convertToCreditApplication(
                    applicationVariantTO
                )
            )
        )
        else sendRequest(DeliveryCreditApplicationRequest(idVariant, false, null, null).addListener(ConfirmationRequestListener(this)))
    }

    /**
     * Read from the arguments on each access. It is 0 when there are no arguments or no "pprId"
     * key, and toLong throws on a non-numeric string.
     */
    private val pprId: Long
        get() {
            val arguments = arguments ?: return 0
            val pprIdString = arguments.getString("pprId") ?: return 0
            return pprIdString.toLong()
        }

    /**
     * The result is routed back into the fragment. The limit parameters are set only by
     * increaseLimit, which is also the only code that sets isIncreaseLimit to true.
     */
    private class MainVariantListener internal constructor(fragment: CreditDetailApplicationFragment) : InsteadOfContentRequestListener<CreditDetailApplicationFragment>(fragment, null) {
        private var applicationId: String? = null
        private var requestType: Int? = null
        override fun setBundle(resultData: Bundle) {
            // On the limit path, increaseLimit is called again as the main variant, so the second
            // pass signs the application.
            if (fragment!!.isIncreaseLimit) {
                fragment!!.increaseLimit(applicationId!!, "", true, requestType!!)
                return
            }
            fragment!!.sendRequestUserForm()
        }
        fun setLimitRequestParam(applicationId: String, requestType: Int) {
            this.applicationId = applicationId
            this.requestType = requestType
        }
    }

    /**
     * The file name falls back to the product name when the attachment name is empty. The download
     * parameters are built from applicationId.
     */
    override fun action() {
        val name = if (!TextUtils.isEmpty(variant.attachmentName)) variant.attachmentName else  variant.productName

        ActionUtils.downloadFile(
            activity, name,
            DownloadFile.getParametersForCreditFile(applicationId)
        )
    }

    override fun getFragment(): Fragment {
        return this
    }

    companion object {
        /**
         * Stores only the application and position, so fragments created here have no "pprId"
         * argument and pprId reads 0.
         */
        @JvmStatic
        fun newInstance(
            creditApplicationVariantTO: CreditApplicationVariantTO,
            position: Int
        ): CreditDetailApplicationFragment {
            val creditDetailApplicationFragment =
                CreditDetailApplicationFragment()
            val bundle = Bundle()
            bundle.putParcelable(CREDIT_APPLICATION_VARIANT, creditApplicationVariantTO)
            bundle.putInt(POSITION_VARIANT, position)
            creditDetailApplicationFragment.arguments = bundle
            return creditDetailApplicationFragment
        }
        private const val BUNDLE_VISIBLE_VIEW =
            "visibleView"
        private const val CREDIT_APPLICATION_VARIANT =
            "creditApplicationVariant"
        private const val POSITION_VARIANT = "positionVariant"
    }

    /**
     * Write access to external storage is requested before the document download runs.
     */
    override fun getPermission(): String = Manifest.permission.WRITE_EXTERNAL_STORAGE
    override fun getDeniedText(): Int = R.string.perm_storage
}
