/*
 * Lets the user pick which payment templates belong to one template group and save that choice.
 * Templates come from a TemplatesFragmentFakeViewModel shared at activity scope and are filtered
 * down to eligible ungrouped ones plus the group's current members, then passed to
 * EditTemplateGroupAdapter. Checkbox callbacks change selectedTemplates, which is compared with
 * the original membership to enable the save button. The fragment's own view model supplies the
 * group, performs the save, and reports progress, errors and success through LiveData observed
 * here. initRecyclerViewAndAdapter runs before initObservers because the observers call into the
 * adapter.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentEditTemplatesGroupBinding
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.model.TemplateTypeSample
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.network.exception.CustomRequestException

@AndroidEntryPoint
class EditTemplatesGroupFragment : Hilt_EditTemplatesGroupFragment() {

    /**
     * Returns null until onCreateView has built the ViewState.
     */
    override fun getViewState(): ViewStateInterface? {
        return mViewState
    }

    private lateinit var binding: FragmentEditTemplatesGroupBinding
    private var mViewState: ViewState? = null

    private val viewModel by viewModels<EditTemplatesGroupFragmentViewModel>()

    /**
     * Holds the current checked state; it is reset to the group's members on every templatesList
     * emission, so unsaved ticks are dropped when new data arrives.
     */
    private val selectedTemplates = mutableListOf<Template>()
    private var defaultGroupTemplates: List<Template> = listOf()
    private var adapter by autoCleared<EditTemplateGroupAdapter>()
    /**
     * Read once from the view model on first access, then cached for the fragment's lifetime.
     */
    private val group: TemplateGroupTO? by lazy { viewModel.getSelectedGroup() }
    private var filteredList: List<Template> = listOf()

    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance the templates screen
     * fills and its list is reused here.
     */
    private val parentFakeViewModel: TemplatesFragmentFakeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TemplatesFragmentFakeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding survives view recreation and is inflated only the first time.
        if (!::binding.isInitialized) {
            binding = FragmentEditTemplatesGroupBinding.inflate(inflater, container, false)
        }
        mViewState = ViewState(
            R.id.templateGroupContent,
            R.id.templateGroupProgress,
            R.id.templateGroupEmpty, R.id.empty_text,
            binding.root, savedInstanceState,
            false, R.drawable.ic_empty_payments_fps
        )

        initUi()

        return binding.root
    }

    private fun initUi() {
        initRecyclerViewAndAdapter()
        initViews()
        initObservers()
    }

    private fun initViews() {
        binding.editTemplateGrouptBackButton.setOnClickListener { onBackPressed() }
        // A '#' is prepended to the stored colour, so a value such as FF8800 is parsed as #FF8800.
        val colorGroup = Color.parseColor("#${group?.color}")
        binding.templateGroupAppBar.setBackgroundColor(colorGroup)
        binding.templateGroupIconImg.setColorFilter(colorGroup)
        binding.decoratorPay.setBackgroundColor(colorGroup)
        binding.editTemplateGroupButton.setOnClickListener {
            Analytics.logEvent("edit_templates_in_group")
            // Submits the current selection; the outcome arrives through the progress, error and
            // success observers.
            viewModel.setTemplateGroup(selectedTemplates = selectedTemplates)
        }
    }

    private fun initRecyclerViewAndAdapter() {
        binding.editTemplateGroupTemplatesList.layoutManager = LinearLayoutManager(requireContext())
        adapter = EditTemplateGroupAdapter { template, check ->
            if (check) {
                selectedTemplates.add(template)
            } else {
                selectedTemplates.remove(template)
            }
            // Enabled only when the selection differs from the original membership as a set. With
            // original {A, B}, unticking B gives {A}, which lacks B, so the button is enabled;
            // ticking B again gives {A, B}, which disables it.
            binding.editTemplateGroupButton.isEnabled =
                !selectedTemplates.containsAll(defaultGroupTemplates) || !defaultGroupTemplates.containsAll(
                    selectedTemplates
                )
            // Sends the selection back so the adapter can render the checkmarks.
            adapter.updateSelectedTemplates(selectedTemplates)
        }
        binding.editTemplateGroupTemplatesList.adapter = adapter
    }

    private fun initObservers() {
        parentFakeViewModel.templatesList.observe(viewLifecycleOwner) { templates ->

            // Keep ungrouped templates that are neither card-to-card nor phone transfers, plus templates of this group
            val templatesList = templates.filter { template ->
                val isC2COrTrasfer = template.orderFormType == Order.Type.CARD2CARD_EXTERNAL
                        || template.templateTypeSample == TemplateTypeSample.C2C_EXT
                val isPhoneTransfer =
                    template.orderFormType == Order.Type.TRANSFER_OTHER_OTHER_BANK_PHONE
                            && template.templateTypeSample == TemplateTypeSample.PHONE_TRANSFER
                (template.groupId == null && !isC2COrTrasfer && !isPhoneTransfer)
                        || template.groupId == group?.id
            }
            filteredList = templatesList

            // Cleared before addAll so repeated emissions do not accumulate entries.
            selectedTemplates.clear()
            selectedTemplates.addAll(filteredList.filter { template -> template.groupId == group?.id })

            // Snapshot of the original membership, used by the button check in the adapter
            // callback.
            defaultGroupTemplates =
                filteredList.filter { template -> template.groupId == group?.id }
            adapter.updateSelectedTemplates(selectedTemplates)
            adapter.updateData(filteredList, group)
        }
        viewModel.error.observe(viewLifecycleOwner) { exception ->
            mViewState?.progressHide()
            // A CustomRequestException gets its own dialog; any other exception shows only its
            // message.
            if (exception is CustomRequestException) {
                showCustomErrorDialog(exception)
            } else {
                showRequestErrorDialog(exception.message, 1)
            }
        }
        viewModel.progress.observe(viewLifecycleOwner) { inProgress ->
            if (inProgress) {
                mViewState?.progressShow()
            } else {
                mViewState?.progressHide()
            }
        }
        // A false value is ignored; only true triggers the confirmation and navigation.
        viewModel.success.observe(viewLifecycleOwner) { success ->
            if (success) {
                // Shown on the activity's fragment manager, so the sheet is not tied to this
                // fragment, which is replaced right after.
                EditGroupSuccessBottomSheetDialog.newInstance()
                    .show(requireActivity().supportFragmentManager, "up")
                replaceNLastFragment(TemplatesFragment(), 3)
            }
        }
    }

    companion object {
        fun newInstance() = EditTemplatesGroupFragment()
    }
}
