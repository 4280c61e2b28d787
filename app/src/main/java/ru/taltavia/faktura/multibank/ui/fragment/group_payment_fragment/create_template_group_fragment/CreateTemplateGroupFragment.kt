/*
 * Lets the user name a new template group and tick the templates to put in it, then sends the
 * group to the view model. Templates arrive through an activity-scoped view model and are filtered
 * before the adapter shows them. Each checkbox toggle updates selectedTemplates, which controls
 * whether the create button is enabled. The view model's result LiveData drives the progress
 * indicator, an error dialog or a success dialog. The success dialog's button flags the shared
 * view model and leaves the screen, while the reconfirm callback sets ApiProvider flags and sends
 * the same request again.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.CreateTemplateGroupFragmentBinding
import ru.taltavia.faktura.multibank.model.Order
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.model.TemplateTypeSample
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.request.Request

@AndroidEntryPoint
class CreateTemplateGroupFragment :
    Hilt_CreateTemplateGroupFragment(), CreateTemplateGroupDialogFragment.ButtonClickListener {

    companion object {
        /**
         * Maximum length of the group name, enforced by a validator on the name field.
         */
        private const val MAX_LENGTH_OF_GROUP_NAME = 100
        fun newInstance(): CreateTemplateGroupFragment = CreateTemplateGroupFragment()
    }

    private lateinit var binding: CreateTemplateGroupFragmentBinding
    private var viewState: ViewState? = null
    private val viewModel: CreateTemplateGroupFragmentViewModel by viewModels()
    /**
     * This is a fragment field and onCreateView never resets it, so ticked templates survive view
     * recreation even though the adapter is rebuilt.
     */
    private var selectedTemplates: MutableList<Template> = ArrayList()
    private var adapter: CreateTemplateGroupAdapter by autoCleared()

    /**
     * Scoped to the activity, so this screen reads the same instance the templates screen fills.
     * It is lazy because requireActivity only works once the fragment is attached.
     */
    private val parentFakeViewModel: TemplatesFragmentFakeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            TemplatesFragmentFakeViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated once and reused if the view is created again, while viewState is
        // rebuilt each time around the same root.
        if (!::binding.isInitialized) {
            binding = CreateTemplateGroupFragmentBinding.inflate(inflater, container, false)
        }
        viewState = ViewState(binding.root, savedInstanceState, false)
        initUi()
        return binding.root
    }

    private fun initUi() {
        // The adapter must exist before initObservers runs, because LiveData can deliver its
        // current value as soon as observe is called.
        initRecyclerViewAndAdapter()
        initViews()
        initObservers()
    }

    private fun initViews() {
        binding.run {
            createTemplateFragmentBackButton.setOnClickListener { onBackPressed() }
            groupName.setHint(getStringFromRemote(R.string.name_of_group))
            // With the required validator, a name of 0 characters or more than 100 fails
            // validate().
            groupName.addValidator(Validator.maxLength(MAX_LENGTH_OF_GROUP_NAME))
            groupName.addValidator(Validator.REQUIRED_VALIDATOR)
            createTemplateFragmentCreateButton.setOnClickListener {
                createTemplateGroup()
            }
        }
    }

    private fun initRecyclerViewAndAdapter() {
        binding.createTemplateGroupTemplatesList.layoutManager = LinearLayoutManager(requireContext())
        // Ticking two templates and then unticking one leaves one in the list and the button
        // enabled. Unticking the last one disables the button.
        adapter = CreateTemplateGroupAdapter { template, isChecked ->
            if (isChecked) {
                selectedTemplates.add(template)
            } else {
                selectedTemplates.remove(template)
            }
            binding.createTemplateFragmentCreateButton.isEnabled = selectedTemplates.isNotEmpty()
            // The adapter gets the current selection back after every toggle so it can show which
            // items are checked.
            adapter.updateSelectedTemplates(selectedTemplates)
        }
        binding.createTemplateGroupTemplatesList.adapter = adapter
    }

    private fun initObservers() {
        parentFakeViewModel.templatesList.observe(viewLifecycleOwner, { templates ->
            // Only ungrouped templates, excluding external card transfers and phone transfers
            adapter.updateData(
                templates.filter {
                    // A template that already has a groupId is always dropped. CARD2CARD_EXTERNAL
                    // or C2C_EXT alone is enough to drop it. A PHONE_TRANSFER sample is dropped
                    // only when its form type is also TRANSFER_OTHER_OTHER_BANK_PHONE.
                    it.groupId == null
                            && !(it.orderFormType == Order.Type.CARD2CARD_EXTERNAL
                            || it.templateTypeSample == TemplateTypeSample.C2C_EXT)
                            && !(it.orderFormType == Order.Type.TRANSFER_OTHER_OTHER_BANK_PHONE
                            && it.templateTypeSample == TemplateTypeSample.PHONE_TRANSFER)
                }
            )
        })
        // Progress shows the loader, while Error and Success both hide it before showing their own
        // dialog.
        viewModel.createTemplateGroupResultData().observe(viewLifecycleOwner, { result ->
            when (result) {
                is CreateTemplateGroupFragmentViewModel.CreateTemplateGroupResult.Error -> {
                    viewState?.progressHide()
                    showCustomErrorDialog(result.exception)
                }
                is CreateTemplateGroupFragmentViewModel.CreateTemplateGroupResult.Progress -> {
                    viewState?.progressShow()
                }
                is CreateTemplateGroupFragmentViewModel.CreateTemplateGroupResult.Success -> {
                    viewState?.progressHide()
                    // This fragment is passed as the dialog's listener, so the dialog's button
                    // leads to onButtonClick.
                    CreateTemplateGroupDialogFragment.newInstance(
                        result.templateGroupTO.name,
                        this
                    ).show(requireActivity().supportFragmentManager, "up")
                }
            }
        })
    }

    override fun onReconfirmClicked(code: String?, verifiedRequest: Request?) {
        // Global ApiProvider flags are set before the same group is sent again by
        // createTemplateGroup.
        ApiProvider.isSure = true
        ApiProvider.reqId = verifiedRequest?.reqId.toString()
        createTemplateGroup()
    }

    private fun createTemplateGroup() {
        // If the name fails validation, or its value is null, nothing is logged and no request is
        // sent.
        if (binding.groupName.validate()) {
            binding.groupName.value?.let { groupNameStr ->
                Analytics.logEvent("create_template_group")
                viewModel.createTemplateGroup(null, groupNameStr, selectedTemplates, requireContext())
            }
        }
    }

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onButtonClick() {
        // Sets the flag on the shared view model before going back, so the templates screen can
        // act on it once it is visible again.
        parentFakeViewModel.needStartRequest.value = true
        onBackPressed()
    }
}
