/*
 * Shows two lists built from the arguments that newInstance writes: found services and alternative
 * order form types. Tapping a row builds the next fragment and adds back-stack flags to its
 * arguments. A service row also passes on the originating form, and an alternative row adds the
 * form name under its own key. clickItem then opens that fragment. When only one option exists,
 * selectIfNeed makes that choice itself right after the views are set up. The lists are read
 * lazily, so the arguments must be set before the view is created.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.databinding.FragmentSelectServiceBinding
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.RequestFromForm
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.setVisibility

class ServiceSelectFragment : DataDroidFragment() {
    private lateinit var foundServiceAdapter: FoundServiceAdapter
    private lateinit var binding: FragmentSelectServiceBinding
    private lateinit var alternativeTypeAdapter: AlternativeTypeAdapter

    private var viewState: ViewState? = null

    /** Kept per screen in the arguments newInstance wrote, so each screen (also a rebuilt one) shows its own lists. */
    private val serviceList: ArrayList<FoundService> by lazy {
        arguments?.getParcelableArrayList<FoundService>(SERVICES) ?: arrayListOf()
    }
    @Suppress("UNCHECKED_CAST")
    private val alternativeOrderFormTypesList: ArrayList<Order.Type> by lazy {
        // The safe cast gives an empty list when the key is missing or holds another type.
        // newInstance always stores an ArrayList here, even for a null input.
        arguments?.getSerializable(ALTERNATIVE_TYPES) as? ArrayList<Order.Type> ?: arrayListOf()
    }
    /**
     * Defaults to false when there are no arguments, which decides how clickItem opens the next
     * screen.
     */
    private val isFromPaymentForServices: Boolean by lazy { arguments?.getBoolean(FROM_PAYMENT_FOR_SERVICES) ?: false }

    private val foundServiceCallback = object : FoundServiceAdapter.Callback {
        override fun selectItem(item: FoundService) {
            // A null serviceId becomes the string "null" through Kotlin's nullable toString. The
            // check below catches that case and logs an analytics event before going on.
            val serviceId = item.serviceId.toString()
            if (serviceId == "null") {
                Analytics.logEvent("serviceId_selectItem")
            }
            var servicePaymentFragment = ServicePaymentFragment.newInstanceFromService(
                null,
                serviceId,
                null,
                getRequestFromForm(),
                item.elsFormId,
                isFromPaymentForServices
            )!!

            // Reuses the bundle newInstanceFromService filled, so its entries stay and only the
            // two back-stack flags are added or overwritten.
            val args: Bundle = (servicePaymentFragment.arguments ?: Bundle()).apply {
                putBoolean("one_more_back_stack", isNeedCustomBackStack())
                putBoolean("one_more_back_stack_confirm", isNeedOneMoreBackStackConfirm())
            }
            servicePaymentFragment.arguments = args

            clickItem(servicePaymentFragment)
        }
    }

    private val alternativeTypeCallback = object : AlternativeTypeAdapter.Callback {
        override fun selectItem(item: Order.Type) {
            val requestFromForm: RequestFromForm? = getRequestFromForm()
            item.formFragment?.let {
                // The bundle is created first because the puts below go through a safe call and
                // would be skipped on a null bundle.
                if (it.arguments == null) it.arguments = Bundle()
                if (requestFromForm != null)
                    // Only the form name is stored. Nothing is written for this key when no form
                    // was passed.
                    it.arguments?.putString("service_payment_fragment_form_from_key", requestFromForm.name)
                it.arguments?.putBoolean("one_more_back_stack", isNeedCustomBackStack())
                it.arguments?.putBoolean("one_more_back_stack_confirm", isNeedOneMoreBackStackConfirm())
                clickItem(it)
            }
        }
    }

    private fun clickItem(fragment: Fragment) {
        // With the flag set, innerClick gets the fragment at once. Otherwise replaceLastFragment
        // is posted to the main looper, so it runs after the current message ends, for example
        // after onViewCreated when selectIfNeed triggered it.
        if (isFromPaymentForServices) {
            innerClick(fragment)
        } else Handler(Looper.getMainLooper()).post { replaceLastFragment(fragment) }
    }

    private fun isNeedCustomBackStack(): Boolean {
        return if (arguments == null) false
        else arguments!!.getBoolean("one_more_back_stack", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated once per fragment instance, so a later onCreateView returns the
        // same root view.
        if (!(::binding.isInitialized)) {
            binding = FragmentSelectServiceBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() = binding.run {
        selectServiceBackButton.setOnClickListener { onBackPressed() }
        initRecyclerViews()
        selectIfNeed()
    }

    private fun initRecyclerViews() = binding.run {
        foundServiceAdapter = FoundServiceAdapter(foundServiceCallback)
        selectServiceList.adapter = foundServiceAdapter
        context?.let { selectServiceList.layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false) }
        selectServiceList.isNestedScrollingEnabled = false
        foundServiceAdapter.setItems(serviceList)
        // The titles are only switched on here, never off, so an empty list leaves its title as
        // the layout sets it.
        if (serviceList.isNotEmpty())
            selectServiceListTitle.setVisibility(true)

        alternativeTypeAdapter = AlternativeTypeAdapter(alternativeTypeCallback)
        alternativeList.adapter = alternativeTypeAdapter
        context?.let { alternativeList.layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false) }
        alternativeList.isNestedScrollingEnabled = false
        // The alternative adapter gets items only when there are some. The service adapter is
        // always given its list, even an empty one.
        if (alternativeOrderFormTypesList.isNotEmpty()) {
            alternativeTypeAdapter.setItems(alternativeOrderFormTypesList)
            alternativeListTitle.setVisibility(true)
        }
    }

    // Opens the only available option right away when there is nothing else to choose from
    private fun selectIfNeed() {
        // With 0 services and 1 type, that type opens. With 1 service and 0 types, that service
        // opens. With 0 and 0, or 1 and 1, nothing happens. At most one branch can match.
        if (serviceList.isEmpty() && alternativeOrderFormTypesList.size == 1)
            alternativeTypeCallback.selectItem(alternativeOrderFormTypesList[0])

        if (alternativeOrderFormTypesList.isEmpty() && serviceList.size == 1)
            foundServiceCallback.selectItem(serviceList[0])
    }

    private fun getRequestFromForm(): RequestFromForm? {
        var requestFromForm: RequestFromForm? = null
        if (arguments != null
            && arguments!!.containsKey(REQUEST_FROM_FORM)
        ) requestFromForm = arguments!!.getString(REQUEST_FROM_FORM)?.let { RequestFromForm.valueOf(it) }
        return requestFromForm
    }

    companion object {

        private const val REQUEST_FROM_FORM = "RequestFromForm"
        private const val SERVICES = "services"
        private const val ALTERNATIVE_TYPES = "alternative_types"
        private const val FROM_PAYMENT_FOR_SERVICES = "from_payment_for_services"

        @JvmStatic
        fun newInstance(
            services: List<FoundService>,
            alternativeOrderFormTypes: List<Order.Type>?,
            from: String?
        ): ServiceSelectFragment {
            // Uses false for isFromPaymentForServices, so screens made this way open the next
            // fragment through the posted replaceLastFragment.
            return newInstance(services, alternativeOrderFormTypes, false, from)
        }

        @JvmStatic
        fun newInstance(
            services: List<FoundService>,
            alternativeOrderFormTypes: List<Order.Type>?,
            isFromPaymentForServices: Boolean,
            from: String?
        ): ServiceSelectFragment {
            val fragment = ServiceSelectFragment()
            val args = Bundle()
            // Both lists are copied into new ArrayLists before being stored, so later changes to
            // the caller's lists do not reach the bundle.
            args.putParcelableArrayList(SERVICES, ArrayList(services))
            args.putSerializable(ALTERNATIVE_TYPES, ArrayList(alternativeOrderFormTypes.orEmpty()))
            args.putBoolean(FROM_PAYMENT_FOR_SERVICES, isFromPaymentForServices)
            // Without "from" getRequestFromForm returns null, and both back-stack flags read false
            // until a caller puts them in.
            if (from != null) {
                args.putString(REQUEST_FROM_FORM, from)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
