/*
 * Shows one template group: a header tinted with the group's colour, the group's templates, and
 * services found for the group's address that can be picked and saved as templates.
 * TemplateGroupViewViewModel drives the screen through LiveData (selected group, a combined
 * services-and-templates result, the template list, errors, progress), and the fragment routes
 * each value into two adapters, the ViewState areas and the checkout button. When the lookup
 * yields nothing, or fails with certain error codes, templates come instead from the
 * activity-scoped TemplatesFragmentFakeViewModel through forwarder observers. Picked services live
 * in selectedServices and are mirrored into ServicesGroupViewAdapter, the all/clear button label
 * and the save button. onCreateView must build binding and viewState before onViewCreated runs
 * initUi and then initObservers, because the observers use the adapters that initUi creates.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.databinding.FragmentTemplateGroupViewBinding
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment.TemplateGroupPayFragment
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment.GroupSettingsFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * Hilt entry point, so Hilt can inject into this fragment; the superclass is the Hilt base class
 * named after it.
 */
@AndroidEntryPoint
class TemplateGroupViewFragment : Hilt_TemplateGroupViewFragment() {
    /**
     * Inflated only once per fragment instance, so a view recreated from the back stack reuses the
     * same hierarchy.
     */
    private lateinit var binding: FragmentTemplateGroupViewBinding
    /**
     * Services the user has ticked; replaced by a fresh list when cleared, and every change is
     * pushed back to servicesAdapter.
     */
    private var selectedServices = mutableListOf<FoundService>()
    /**
     * Assigned in initUi, which runs before any observer or click listener reads it.
     */
    private var servicesAdapter: ServicesGroupViewAdapter by autoCleared()
    /**
     * Built anew in each onCreateView; null before that, and handed to callers through
     * getViewState.
     */
    private var viewState: ViewState? = null

    /**
     * Shared with other screens of the same activity; resolved lazily so requireActivity is only
     * called once the fragment is attached.
     */
    private val templatesFakeViewModel: TemplatesFragmentFakeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TemplatesFragmentFakeViewModel::class.java)
    }

    /**
     * Latest value from selectedGroup; its id is passed along whenever templates are pushed into
     * the view model.
     */
    internal var group: TemplateGroupTO? = null
    internal val viewModel: TemplateGroupViewViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = FragmentTemplateGroupViewBinding.inflate(inflater, container, false)
        }
        ViewState.fadeIn
        // Arguments: ids of the content, progress and empty areas and the empty text, the root to
        // look them up in, the saved state, a flag, and the image shown when empty.
        viewState = ViewState(
            R.id.templateGroupContent,
            R.id.templateGroupProgress,
            R.id.templateGroupEmpty,
            R.id.empty_text,
            binding.root,
            savedInstanceState,
            false,
            R.drawable.ic_empty_payments_fps
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
    }

    /**
     * Sends the open event only when both the group and its id are non-null; it runs on every
     * selectedGroup emission.
     */
    private fun sendAnalytics(group: TemplateGroupTO?) {
        group?.id?.let { viewModel.sendOpenGroupEvent(it) }
    }

    private fun initUi() {
        binding.templateGroupViewRecycler.layoutManager = LinearLayoutManager(context)
        // Starts with no data; the templatesList observer fills it later through a cast back to
        // this type.
        binding.templateGroupViewRecycler.adapter = TemplateGroupViewAdapter(null)
        // Example: ticking the first service makes the list non-empty, so the button shows the
        // "denied" string and Save appears; unticking it restores "all" and hides Save.
        servicesAdapter = ServicesGroupViewAdapter { service, isSelected ->
            if (isSelected) {
                selectedServices.add(service)
                servicesAdapter.updateSelectedItems(selectedServices)
            } else {
                selectedServices.remove(service)
                servicesAdapter.updateSelectedItems(selectedServices)
            }
            if (selectedServices.isEmpty()) {
                binding.allOrClearButton.text = getStringFromRemote(R.string.all)
                binding.saveTemplateButton.visibility = View.GONE
            } else {
                binding.allOrClearButton.text = getStringFromRemote(R.string.denied)
                binding.saveTemplateButton.visibility = View.VISIBLE
            }
        }
        binding.servicesRecycler.layoutManager = LinearLayoutManager(context)
        binding.servicesRecycler.adapter = servicesAdapter
        binding.templateGrouptBackButton.setOnClickListener { onBackPressed() }
        // Opens the pay screen; the button is enabled or disabled through setToCheckoutEnable
        // depending on what was loaded.
        binding.templateGroupButton.setOnClickListener {
            innerClick(TemplateGroupPayFragment.newInstance())
        }
        binding.saveTemplateButton.setOnClickListener {
            Analytics.logEvent(ADD_TEMPLATE_TO_GROUP)
            // Sends the current selection to the view model; the selection itself is left as is
            // here.
            viewModel.addTemplatesByAbonents(selectedServices)
        }

        // Acts as a toggle: with nothing picked it selects every item the adapter holds, otherwise
        // it clears all, passing shouldUpdate = true unlike the per-item callback.
        binding.allOrClearButton.setOnClickListener {
            if (selectedServices.isEmpty()) {
                selectedServices.addAll(servicesAdapter.getAllItems())
                servicesAdapter.updateSelectedItems(selectedServices, shouldUpdate = true)
                binding.allOrClearButton.text = getStringFromRemote(R.string.denied)
                binding.saveTemplateButton.visibility = View.VISIBLE
            } else {
                selectedServices = mutableListOf()
                servicesAdapter.updateSelectedItems(selectedServices, shouldUpdate = true)
                binding.allOrClearButton.text = getStringFromRemote(R.string.all)
                binding.saveTemplateButton.visibility = View.GONE
            }
        }

        binding.templateGroupEditButton.setOnClickListener {
            innerClick(GroupSettingsFragment.newInstance())
        }
    }

    private fun initObservers() {
        viewModel.selectedGroup.observe(viewLifecycleOwner) { newGroup ->
            group = newGroup
            // The colour is stored without '#', which is prepended for Color.parseColor, e.g.
            // "FF5722" becomes "#FF5722".
            newGroup?.color?.let {
                binding.templateGroupAppBar.setBackgroundColor(Color.parseColor("#$it"))
                binding.decoratorPay.setBackgroundColor(Color.parseColor("#$it"))
            }
            binding.templateGroupTitle.text = newGroup?.name
            // The subtitle is only made visible when an address exists; nothing here hides it
            // again.
            newGroup?.groupAddress?.let {
                binding.subTitle.text = it
                binding.subTitle.visibility = View.VISIBLE
            }
            newGroup?.iconId?.let { binding.templateGroupIconImg.setImageResource(it) }
            newGroup?.color?.let {
                binding.templateGroupIconImg.setColorFilter(Color.parseColor("#$it"))
            }
            sendAnalytics(newGroup)
        }

        // Only a true value reloads the groups and then calls groupHasBeenEditedUpdate(true); null
        // or false are ignored.
        viewModel.groupHasBeenEdited().observe(viewLifecycleOwner) {
            if (true == it) {
                viewModel.getTemplateGroups()
                viewModel.groupHasBeenEditedUpdate(true)
            }
        }

        // Each updateUi emission reloads services for the group's address.
        viewModel.updateUi.observe(viewLifecycleOwner) { viewModel.getServicesByGroupAddress() }

        viewModel.templatesAndServiceResult.observe(viewLifecycleOwner) {
            // Observers on the shared template list from an earlier result are dropped, so only the
            // fallback for the latest result remains.
            templatesFakeViewModel.templatesList.removeObservers(viewLifecycleOwner)
            // Success picks a layout by content: both lists non-empty shows both with checkout on;
            // templates only shows templates with checkout on; services only shows services with
            // checkout off; neither falls back to the shared template list.
            when (it) {
                is TemplateGroupViewViewModel.TemplateAndServiceResult.Success -> {
                    viewState?.progressHide()
                    // Every success resets the selection, so picks from an earlier service list
                    // don't carry over.
                    clearSelectedServices()
                    if (!it.servicesAndTemplates.services.isNullOrEmpty()
                        && !it.servicesAndTemplates.templates.isNullOrEmpty()
                    ) {
                        it.servicesAndTemplates.services?.let { list -> servicesAdapter.updateData(list) }
                        // A new ArrayList copy of the templates is handed to the view model.
                        it.servicesAndTemplates.templates?.let { list ->
                            viewModel.updateTemplates(group?.id, ArrayList(list))
                        }
                        setToCheckoutEnable(true)
                        setListsVisibility(showTemplate = true, showService = true)
                    } else if (!it.servicesAndTemplates.templates.isNullOrEmpty()) {
                        it.servicesAndTemplates.templates?.let { list ->
                            viewModel.updateTemplates(group?.id, ArrayList(list))
                        }
                        setToCheckoutEnable(true)
                        setListsVisibility(showTemplate = true, showService = false)
                    } else if (!it.servicesAndTemplates.services.isNullOrEmpty()) {
                        it.servicesAndTemplates.services?.let { list -> servicesAdapter.updateData(list) }
                        setToCheckoutEnable(false)
                        setListsVisibility(showTemplate = false, showService = true)
                    } else {
                        // Nothing came back, so the shared template list is forwarded instead, and
                        // only the templates area is shown.
                        templatesFakeViewModel.templatesList.observe(
                            viewLifecycleOwner,
                            Observer(TemplateGroupViewFragmentEmptyResultTemplatesForwarder(this))
                        )
                        setListsVisibility(showTemplate = true, showService = false)
                        setToCheckoutEnable(false)
                    }
                }
                is TemplateGroupViewViewModel.TemplateAndServiceResult.Error -> {
                    viewState?.progressHide()
                    // Server-message and service-unavailable codes fall back to the shared
                    // template list with checkout on; any other code disables checkout and shows
                    // the error dialog.
                    if (it.exception.errorCode == ErrorHandler.SERVER_MESSAGE_CODE || it.exception.errorCode == ErrorHandler.SERVICE_UNAVAILABLE) {
                        templatesFakeViewModel.templatesList.observe(
                            viewLifecycleOwner,
                            Observer(TemplateGroupViewFragmentErrorFallbackTemplatesForwarder(this))
                        )
                        setListsVisibility(showTemplate = true, showService = false)
                        setToCheckoutEnable(true)
                    } else {
                        setToCheckoutEnable(false)
                        showCustomErrorDialog(it.exception)
                    }
                }
                is TemplateGroupViewViewModel.TemplateAndServiceResult.Progress -> {
                    viewState?.progressShow()
                    setToCheckoutEnable(false)
                }
            }
        }

        // This also sets checkout state, so whichever of this and the result observer runs last
        // decides whether the pay button is enabled.
        viewModel.templatesList.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                binding.templatesTitle.visibility = View.VISIBLE
                (binding.templateGroupViewRecycler.adapter as? TemplateGroupViewAdapter)?.updateData(
                    list
                )
                viewState?.contentShow()
                viewState?.emptyHide()
                setToCheckoutEnable(true)
            } else {
                binding.templatesTitle.visibility = View.GONE
                setToCheckoutEnable(false)
            }
        }

        viewModel.error.observe(viewLifecycleOwner) {
            viewState?.progressHide()
            // A CustomRequestException gets its own dialog; other errors show only their message.
            if (it is CustomRequestException) {
                showCustomErrorDialog(it)
            } else {
                showRequestErrorDialog(it.message, 1)
            }
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            if (it) {
                viewState?.progressShow()
            } else {
                viewState?.progressHide()
            }
        }

        // Initial load; when the call returns false, the shared template list is observed and fed
        // into the view model with the current group id.
        if (!viewModel.getServicesByGroupAddress()) {
            templatesFakeViewModel.templatesList.observe(viewLifecycleOwner) { list ->
                viewModel.updateTemplates(group?.id, list)
            }
            setListsVisibility(showTemplate = true, showService = false)
        }
    }

    /**
     * Same reset as the clear branch of the all/clear button, used after each successful load.
     */
    private fun clearSelectedServices() {
        selectedServices = mutableListOf()
        servicesAdapter.updateSelectedItems(selectedServices, shouldUpdate = true)
        binding.allOrClearButton.text = getStringFromRemote(R.string.all)
        binding.saveTemplateButton.visibility = View.GONE
    }

    /**
     * The title and recycler of each list are switched together, so a header never shows without
     * its list.
     */
    private fun setListsVisibility(
        showTemplate: Boolean,
        showService: Boolean
    ) {
        binding.templatesTitle.visibility = if (showTemplate) View.VISIBLE else View.GONE
        binding.templateGroupViewRecycler.visibility =
            if (showTemplate) View.VISIBLE else View.GONE

        binding.serviceConstraint.visibility = if (showService) View.VISIBLE else View.GONE
        binding.servicesRecycler.visibility = if (showService) View.VISIBLE else View.GONE
    }

    /**
     * Only gates the pay button; the save button is driven by the selection instead.
     */
    private fun setToCheckoutEnable(isEnable: Boolean) {
        binding.templateGroupButton.isEnabled = isEnable
    }

    companion object {
        private const val ADD_TEMPLATE_TO_GROUP = "add_template_to_group"

        @JvmStatic
        fun newInstance() = TemplateGroupViewFragment()
    }

    /**
     * Lets the base class reach the progress, content and empty areas; null until onCreateView has
     * run.
     */
    override fun getViewState(): ViewStateInterface? {
        return viewState
    }
}
