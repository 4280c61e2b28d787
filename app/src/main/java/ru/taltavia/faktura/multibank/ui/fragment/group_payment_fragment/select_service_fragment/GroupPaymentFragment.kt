/*
 * Shows the services found at an address as a selectable list, and lets the user either start a
 * group payment or create a template group. The fragment observes LiveData from
 * GroupPaymentFragmentViewModel for the address, subtitle, found services, selection count and
 * group-creation results. GroupPaymentAdapter reports selection changes back through
 * onSelectionChange, which passes the count to the view model and toggles the buttons. The
 * byDeeplink argument written by newInstance splits the behaviour: without it the pay and
 * save-template buttons are wired; with it only the create-group button is shown. That button
 * sends an AddTemplatesByAbonentsRequest whose listener hands the returned templates to the view
 * model, together with the address captured earlier.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.OverContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.AddTemplatesByAbonentsRequest
import ru.taltavia.faktura.multibank.databinding.FragmentGroupPaymentBinding
import ru.taltavia.faktura.multibank.model.FoundServiceList
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.CreateTemplateGroupDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class GroupPaymentFragment : Hilt_GroupPaymentFragment(), GroupPaymentAdapter.SelectionListener {

    /**
     * Inflated only on the first onCreateView; later calls reuse the same binding and root view.
     */
    private lateinit var binding: FragmentGroupPaymentBinding
    private var viewState: ViewState? = null
    /**
     * Stays empty until fullAddressData emits a non-empty string; this value is what
     * createTemplateGroupByAddress receives.
     */
    private var address: String = ""
    /**
     * Read once from the arguments; it is false when there are no arguments or the key is absent.
     */
    private val byDeeplink: Boolean by lazy { arguments?.getBoolean(BY_DEEPLINK) ?: false }

    /**
     * Assigned only in initRecyclerView, which runs only for a non-empty service list; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var foundServicesAdapter: GroupPaymentAdapter
    internal lateinit var mFragmentViewModel: TemplatesFragmentFakeViewModel

    internal val groupPaymentFragmentViewModel: GroupPaymentFragmentViewModel by viewModels()


    internal class AddTemplateListener internal constructor(
        fragment: GroupPaymentFragment,
    ) : OverContentRequestListener<GroupPaymentFragment>(fragment) {
        override fun setBundle(resultData: Bundle) {
            //resultData - он не null, подумать, что с этим надо делать
            fragment.replaceNLastFragment(TemplatesFragment(), 2) // вытесняем себя и сервис, вместо них подставляем новый шаблонс фрагмент
        }
    }

    /**
     * Result listener for the create-group request; it ignores a null bundle or one without the
     * templates key.
     */
    private class AddGroupListener internal constructor(fragment: GroupPaymentFragment) :
        OverContentRequestListener<GroupPaymentFragment>(fragment) {
        override fun setBundle(resultData: Bundle?) {
            if (resultData != null && resultData.containsKey("extra_add_templates_by_abonents_templates_response")) {
                val templates =
                    if (Build.VERSION.SDK_INT >= 33) {
                        resultData.getParcelableArrayList(
                            "extra_add_templates_by_abonents_templates_response",
                            Template::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        resultData.getParcelableArrayList<Template>("extra_add_templates_by_abonents_templates_response")
                    }
                // The list can be null if the key holds no array list; it is passed on as is, with
                // the address captured from fullAddressData.
                fragment.groupPaymentFragmentViewModel.createTemplateGroupByAddress(fragment.address, templates)
            }
        }
    }

    /**
     * Sends only the adapter's selected services, not its selected templates; AddGroupListener
     * handles the reply.
     */
    internal fun sendCreateGroupRequest() {
        val request = AddTemplatesByAbonentsRequest(
            foundServicesAdapter.selectedServices,
            true
        )
        request.addListener(AddGroupListener(this))
        sendRequest(request)
    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized)
            binding = FragmentGroupPaymentBinding.inflate(inflater, container, false)
        // ViewState wraps the root and is given savedInstanceState; getViewState exposes it, and
        // initUi uses it to switch between the empty and content states.
        viewState = ViewState(binding.root, savedInstanceState, false)
        initObservers()
        // byDeeplink comes from the arguments newInstance wrote, as the event depends on it.
        groupPaymentFragmentViewModel.sendOpenScreenEvent(byDeeplink)
        return binding.root
    }

    private fun initObservers() {
        // Success opens a dialog with the new group's name, Error shows a toast with the exception
        // message, and Progress does nothing.
        groupPaymentFragmentViewModel.createTemplateGroupResultData().observe(viewLifecycleOwner) { createTemplateGroupResult ->
            when (createTemplateGroupResult) {
                is GroupPaymentFragmentViewModel.CreateTemplateGroupResult.Success -> {
                    CreateTemplateGroupDialogFragment.newInstance(
                        createTemplateGroupResult.templateGroupTO.name,
                        GroupPaymentFragmentGroupCreatedDialogListener(this)
                    )
                        .show(requireActivity().supportFragmentManager, "up")
                }
                is GroupPaymentFragmentViewModel.CreateTemplateGroupResult.Error -> {
                    UiUtils.showCenterToast(FakturaApp.getContext(), createTemplateGroupResult.exception.message)
                }
                is GroupPaymentFragmentViewModel.CreateTemplateGroupResult.Progress -> {
                }
            }
        }
    }

    /**
     * Called by the adapter. The save-template button is visible only when no templates and at
     * least one service are selected outside deeplink mode; the create-group button needs the same
     * selection but only in deeplink mode. Example: two services, no templates, byDeeplink false
     * gives save visible and create-group disabled.
     */
    override fun onSelectionChange(selectCount: Int) {
        groupPaymentFragmentViewModel.updateSelectedItemCount(selectCount)
        binding.groupPaymentSaveTemplate.setVisibility(
            (foundServicesAdapter.selectedTemplate.isNullOrEmpty() &&
                    !foundServicesAdapter.selectedServices.isNullOrEmpty()) && !byDeeplink
        )
        binding.groupPaymentCreateGroupButton.isEnabled =
            foundServicesAdapter.selectedTemplate.isNullOrEmpty() &&
                    !foundServicesAdapter.selectedServices.isNullOrEmpty() &&
                    byDeeplink
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Получение ViewModel у активности для того, чтобы шарить одну и ту же
        // ВьюМодел между фрагментами
        mFragmentViewModel = ViewModelProvider(
            requireActivity()
        ).get(TemplatesFragmentFakeViewModel::class.java)

        initUi()
    }

    private fun initUi() {
        initAppBar()
        initButtons()
        // Every emission logs the search-complete event. An empty list shows the no-services
        // message; otherwise a new adapter replaces any previous one.
        groupPaymentFragmentViewModel.foundServicesListData().observe(viewLifecycleOwner) { list ->
            groupPaymentFragmentViewModel.sendSearchingCompleteEvent()
            if (list.isEmpty()) {
                viewState?.setEmptyShow(R.string.no_services_by_address)
            } else {
                initRecyclerView(list)
            }
        }
        groupPaymentFragmentViewModel.subtitleTextData(viewLifecycleOwner)
            .observe(viewLifecycleOwner) { string ->
                setSubtitle(string)
            }
        // The selected count drives the description text through setDescription.
        groupPaymentFragmentViewModel.selectedItemData().observe(viewLifecycleOwner) { integer ->
            setDescription(integer)
        }
    }

    private fun initButtons() {
        if (!byDeeplink) {
            binding.groupPaymentSaveTemplate.setOnClickListener {
                groupPaymentFragmentViewModel.sendTapSaveTemplateBtnEvent()
                GroupPaymentSaveTemplateDialog.newInstance(GroupPaymentFragmentSaveTemplateDialogListener(this))
                    .show(requireActivity().supportFragmentManager, "up")
            }
            // Services come before templates in the collected list, so the form fragment opened is
            // the first selected service's when any service is selected.
            binding.groupPaymentButton.setOnClickListener {
                Analytics.logEvent("group_payment_button_clicked")

                val selectedPaymentItems = getSelectedPaymentItems()
                groupPaymentFragmentViewModel.saveSelectedPaymentItemsList(selectedPaymentItems)
                groupPaymentFragmentViewModel.setFirstRequestGroupPayment()
                selectedPaymentItems[0].formFragment?.let { addToBackStack(it, this) }
            }
            // The pay button's enabled state is driven by the view model, not by
            // onSelectionChange.
            groupPaymentFragmentViewModel.paymentButtonEnableData().observe(viewLifecycleOwner) {
                binding.groupPaymentButton.isEnabled = it
            }
        } else {
            // In deeplink mode the pay button is hidden and the create-group button replaces it.
            binding.groupPaymentButton.setVisibility(View.GONE)
            binding.groupPaymentCreateGroupButton.setVisibility(View.VISIBLE)
            binding.groupPaymentCreateGroupButton.setOnClickListener {
                groupPaymentFragmentViewModel.sendTapBottomCreateGroupBtnEvent()
                sendCreateGroupRequest()
            }
        }

    }

    /**
     * Null lists are skipped; order is services first, then templates.
     */
    private fun getSelectedPaymentItems(): ArrayList<PaymentItem> {
        val resultList = ArrayList<PaymentItem>()
        foundServicesAdapter.selectedServices?.let { resultList.addAll(it) }
        foundServicesAdapter.selectedTemplate?.let { resultList.addAll(it) }
        return resultList
    }

    private fun initAppBar() {
        binding.groupPaymentFragmentBackButton.setOnClickListener { v: View? -> onBackPressed() }
        // Null or empty strings are ignored, so the last shown address and the stored address are
        // kept.
        groupPaymentFragmentViewModel.fullAddressData().observe(viewLifecycleOwner) { string ->
            if (!string.isNullOrEmpty()) {
                binding.groupPaymentFragmentAddress.text = string
                address = string
            }
        }
    }

    private fun initRecyclerView(foundServiceList: FoundServiceList) {
        binding.groupPaymentRecycler.layoutManager = LinearLayoutManager(context)
        // The adapter gets this fragment as its SelectionListener and a spacing computed from
        // Metrics.FAB_SIZE.
        foundServicesAdapter = GroupPaymentAdapter(
            this, foundServiceList,
            UiUtils.getSpace(context, Metrics.FAB_SIZE)
        )
        foundServicesAdapter.listenerEvent()
        binding.groupPaymentRecycler.adapter = foundServicesAdapter
        // Leaves the empty or loading state once the list is attached.
        viewState?.contentShow()
    }

    private fun setSubtitle(str: String) {
        binding.groupPaymentFragmentSubTitle.text = str
    }

    private fun setDescription(number: Int) {
        // Zero selected shows the selection prompt, more than NUMBER shows the limit message, and
        // 1 to 15 shows nothing. Example: 16 gives the up-to-15 text; 15 gives an empty string.
        val text = if (number == 0) {
            getStringFromRemote(R.string.group_select_services)
        } else if (number > NUMBER){
            getStringFromRemote(R.string.group_select_up_to_15)
        } else {
            ""
        }
        binding.groupPaymentDescription.text = text
    }

    companion object {
        /**
         * The upper limit used by setDescription; a count equal to it still shows no message.
         */
        private const val NUMBER = 15
        private const val BY_DEEPLINK = "by_deeplink"

        /**
         * Stores the deeplink flag in the arguments, where the lazy byDeeplink property reads it.
         */
        @JvmStatic
        fun newInstance(byDeeplink: Boolean): GroupPaymentFragment {
            return GroupPaymentFragment().apply {
                arguments = Bundle().apply { putBoolean(BY_DEEPLINK, byDeeplink) }
            }
        }
    }
}
