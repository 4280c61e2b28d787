/*
 * Shows the variants of one credit application in a list and carries out the adapter's actions on
 * them: opening details, taking a credit, raising a limit and cancelling. takeCredit and
 * increaseLimit first save their inputs in fields (variant, isCard, idVariant, isIncreaseLimit)
 * and then either navigate or send a request. When the chosen variant is not the main one, a
 * SetMainVariantRequest goes out first. Its MainVariantListener then reads isIncreaseLimit to pick
 * the next step: the delivery request built from idVariant, or a repeated increaseLimit call that
 * treats the variant as main. Cancelling ends in a dialog that leads to the main page.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.ConfirmationRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.CreditApplicationActonRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.DeliveryCreditApplicationRequest
import ru.taltavia.faktura.multibank.api.datadroid.request.SetMainVariantRequest
import ru.taltavia.faktura.multibank.databinding.FragmentCreditOptionsBinding
import ru.taltavia.faktura.multibank.model.creditvariants.CreditApplicationVariantTO
import ru.taltavia.faktura.multibank.model.creditvariants.CreditVariantsTO
import ru.taltavia.faktura.multibank.ui.adapter.CreditVariantsAdapter
import ru.taltavia.faktura.multibank.ui.fragment.credit_products_fragment.CreditProductsFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.NumberUtils

class CreditVariantsFragment : DataDroidFragment(), CreditVariantsListener {

    private lateinit var binding: FragmentCreditOptionsBinding
    private lateinit var variant: CreditApplicationVariantTO
    private var isCard = false
    /**
     * Tells MainVariantListener what to do once the main variant is set. increaseLimit sets it to
     * true and the first takeCredit branch sets it to false, each before sending, so the listener
     * reads the value of the latest such call.
     */
    private var isIncreaseLimit = false
    /**
     * Holds the application id (takeCredit's id, not variantId) that sendRequestUserForm sends
     * after the main variant has been switched.
     */
    private lateinit var idVariant: String
    /**
     * Stays null until onViewCreated, so getViewState returns null before then.
     */
    private var viewState: ViewState? = null

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun setTitle() {
        setTitle(R.string.one_application_for_loan)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once per fragment instance, and later view creations reuse the
        // same views.
        if (!::binding.isInitialized) {
            binding = FragmentCreditOptionsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewState = ViewState(binding.root, savedInstanceState, false)

        val creditVariantsTO =
            arguments?.getParcelable<CreditVariantsTO>(VARIANTS_CREDIT)

        // With no variants argument the screen shows only the empty image and hides the list.
        if (creditVariantsTO == null) {
            binding.imageViewEmpty.visibility = View.VISIBLE
            binding.recyclerVariantsCredit.visibility = View.GONE
        } else {
            binding.imageViewEmpty.visibility = View.GONE
            binding.recyclerVariantsCredit.layoutManager = LinearLayoutManager(activity)
            val creditApplication: CreditApplicationVariantTO =
                creditVariantsTO.creditApplications[arguments!!.getInt(POSITION_VARIANT)]
            // The adapter gets this fragment as its listener, which is how showDetail, takeCredit,
            // increaseLimit and cancelRequest are reached.
            binding.recyclerVariantsCredit.adapter = CreditVariantsAdapter(creditApplication, this)
        }
    }

    override fun showDetail(
        creditApplicationVariantTO: CreditApplicationVariantTO,
        position: Int
    ) {
        innerClick(CreditDetailApplicationFragment.newInstance(creditApplicationVariantTO, position))
    }

    override fun takeCredit(
        id: String,
        variantId: String,
        period: String,
        isMainVariant: Boolean,
        creditApplicationVariantTO: CreditApplicationVariantTO,
        isCard: Boolean,
        isRequestTypeIncreaseLimit: Boolean
    ) {
        // These assignments come before any branch, because sendRequestUserForm later reads
        // idVariant.
        variant = creditApplicationVariantTO
        this.isCard = isCard
        idVariant = id
        // With pprId 0 the four isMainVariant/isCard combinations each get their own branch, and
        // any non-zero pprId goes to the final branch. Example: pprId 0, not main, not card sends
        // SetMainVariantRequest, and on its result MainVariantListener sends the delivery request
        // for idVariant.
        if (pprId == 0L
            && !isMainVariant && !isCard
        )
        {
            isIncreaseLimit = false
            sendRequest(
                SetMainVariantRequest(
                    NumberUtils.parseLong(id, 0),
                    NumberUtils.parseLong(variantId, 0)
                )
                    .addListener(MainVariantListener(this))
            )
        } else if (pprId == 0L && isMainVariant && isCard){
            // карта
            innerClick(
                CreditDeliveryApplicationFragment.newInstance(
                    CreditApplicationsFragment.convertToCreditApplication(creditApplicationVariantTO)
                )
            )
        } else if (pprId == 0L && isMainVariant && !isCard){
            // When the variant is already main, the delivery request is sent at once, the same one
            // sendRequestUserForm sends after a switch.
            sendRequest(
                DeliveryCreditApplicationRequest(id, false, null, null)
                    .addListener(ConfirmationRequestListener(this))
            )
        } else if (pprId == 0L && !isMainVariant && isCard){
            // A non-main card variant sends no request here; both ids and true go to the delivery
            // screen along with the converted variant.
            innerClick(
                CreditDeliveryApplicationFragment.newInstanceFromVariants(
                    CreditApplicationsFragment.convertToCreditApplication(variant),
                    true,
                    NumberUtils.parseLong(id, 0),
                    NumberUtils.parseLong(variantId, 0)
                )
            )
        } else {
            // With a non-zero pprId every combination goes to CreditProductsFragment, which also
            // receives pprId and the increase-limit flag.
            innerClick(
                CreditProductsFragment.newInstanceSetMainVariantCredit(
                    id,
                    variantId,
                    period,
                    isMainVariant,
                    pprId,
                    isRequestTypeIncreaseLimit
                )
            )
        }
    }

    override fun increaseLimit(
        applicationId: String,
        variantId: String,
        isMainVariant: Boolean,
        requestType: Int
    ) {
        // A main variant is signed straight away with the given request type.
        if (isMainVariant)
            sendRequest(
                CreditApplicationActonRequest.sign(applicationId, requestType)
                    .addListener(ConfirmationRequestListener(this))
            )
        else {
            // Set before sending so that MainVariantListener takes the limit path when the result
            // arrives.
            isIncreaseLimit = true
            val listener = MainVariantListener(this)
            // The listener keeps applicationId and requestType, then calls increaseLimit again
            // with isMainVariant true. That second call takes the sign branch, so the empty
            // variantId it passes is never read.
            listener.setLimitRequestParam(applicationId, requestType)
            sendRequest(
                SetMainVariantRequest(
                    NumberUtils.parseLong(applicationId, 0),
                    NumberUtils.parseLong(variantId, 0)
                )
                    .addListener(listener)
            )
        }
    }

    /**
     * Reads idVariant, so it must run only after takeCredit has set it; an unset lateinit field
     * throws.
     */
    private fun sendRequestUserForm() {
        sendRequest(
            DeliveryCreditApplicationRequest(idVariant, false, null, null)
                .addListener(ConfirmationRequestListener(this))
        )
    }

    /**
     * Parsed from arguments on every read. A null or empty string gives 0, and "15" gives 15.
     */
    private val pprId: Long
        get() {
            val pprId = arguments?.getString(PPR_ID)
            return if (pprId.isNullOrEmpty()) {
                0
            } else {
                pprId.toLong()
            }
        }

    override fun cancelRequest(id: String) {
        // CancelRequestListener shows a success dialog once the cancel request completes.
        sendRequest(
            CreditApplicationActonRequest.cancel(id)
                .addListener(CancelRequestListener(this))
        )
    }

    /**
     * Runs after SetMainVariantRequest and chains the next request based on the fragment's state.
     */
    private class MainVariantListener(fragment: CreditVariantsFragment) :
        InsteadOfContentRequestListener<CreditVariantsFragment>(fragment, null) {

        private var applicationId: String? = null
        private var requestType: Int? = null

        fun setLimitRequestParam(applicationId: String, requestType: Int) {
            this.applicationId = applicationId
            this.requestType = requestType
        }

        override fun setBundle(resultData: Bundle) {
            // The flag is read when the result arrives, not when the request was sent.
            if (fragment.isIncreaseLimit) {
                // Both values were set by setLimitRequestParam, because isIncreaseLimit is true
                // only on the increaseLimit path.
                fragment.increaseLimit(
                    applicationId!!,
                    "",
                    true,
                    requestType!!
                )
            } else {
                fragment.sendRequestUserForm()
            }
        }
    }

    private class CancelRequestListener(fr: CreditVariantsFragment) :
        ConfirmationRequestListener(fr) {
        override fun setBundle(resultData: Bundle?) {
            // Its only button replaces the screen with MainPageFragment.
            val builder = AlertDialog.Builder(fragment.activity!!)
            builder.setTitle(R.string.ab_title)
            val view = View.inflate(fragment.activity, R.layout.dialog_confirmed, null)
            val textView = view.findViewById<TextView>(R.id.message)
            textView.setText(R.string.loan_cancel_application_success)
            builder.setPositiveButton(
                R.string.positive
            ) { _: DialogInterface?, _: Int -> fragment.innerClick(MainPageFragment()) }
            builder.setView(view)
            builder.create()
            builder.show()
        }
    }

    companion object {

        const val VARIANTS_CREDIT = "variantsCredit"
        const val POSITION_VARIANT = "position_ variant"
        private const val IS_ONE_APPLICATION = "is_one_appl"
        const val PPR_ID = "pprId"

        /**
         * pprId is stored as a string and converted by the pprId getter each time it is read.
         */
        @JvmStatic
        fun newInstance(
            creditVariantsTO: CreditVariantsTO,
            position: Int,
            isOneApplication: Boolean,
            pprId: String
        ): CreditVariantsFragment {
            val fragment = CreditVariantsFragment()
            val args = Bundle()
            args.putParcelable(VARIANTS_CREDIT, creditVariantsTO)
            args.putInt(POSITION_VARIANT, position)
            args.putBoolean(IS_ONE_APPLICATION, isOneApplication)
            args.putString(PPR_ID, pprId)
            fragment.arguments = args
            return fragment
        }
    }
}
