/*
 * Screen for changing a template group: it shows the group name in a validated field, opens the
 * colour and template-editing screens, saves a renamed group and deletes the group.
 * GroupSettingsFragmentViewModel holds the selected group and publishes live data for group
 * refresh, progress, errors, delete confirmation and delete result, which observe() handles.
 * initUi() wires the clicks that call the view model's edit method or show dialogs. The binding is
 * inflated once and reused when the view is recreated, and a flag stops the name watcher from
 * being added twice.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentGroupSettingsBinding
import ru.taltavia.faktura.multibank.model.forms.Validator
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment.EditTemplatesGroupFragment
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment.GroupColorFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragment
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.exception.CustomRequestException

@AndroidEntryPoint
class GroupSettingsFragment : Hilt_GroupSettingsFragment() {

    /**
     * Kept across view recreations, so the same views and the listeners set on them survive when
     * the fragment returns from the back stack.
     */
    private lateinit var binding: FragmentGroupSettingsBinding

    private lateinit var mFragmentViewModel: TemplatesFragmentFakeViewModel


    private var viewState: ProgressDialogViewState? = null

    /**
     * initUi runs on every onViewCreated against the reused binding. Without this flag, each
     * return would stack another TextWatcher on the name field.
     */
    private var nameWatcherAdded = false

    private val viewModel: GroupSettingsFragmentViewModel by viewModels()

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    private val group: TemplateGroupTO? by lazy { viewModel.selectedGroup }

    companion object {
        fun newInstance(): GroupSettingsFragment {
            return GroupSettingsFragment()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!::binding.isInitialized) {
            binding = FragmentGroupSettingsBinding.inflate(inflater, container, false)
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        observe()
    }

    private fun observe() {
        // A null value is ignored. A non-null type starts the delete, and alreadyDeleted() is
        // called right after it.
        viewModel.deleteGroupLiveData.observe(viewLifecycleOwner) { type ->
            type?.let {
                viewModel.deleteTemplateGroup(type)
                viewModel.alreadyDeleted()
            }

        }
        viewModel.deleteResultLiveData.observe(viewLifecycleOwner) {
            if (it) {
                // Activity-scoped instance, so posting true to needStartRequest reaches every
                // fragment that gets this view model from the same activity.
                mFragmentViewModel = ViewModelProvider(requireActivity())[TemplatesFragmentFakeViewModel::class.java]
                mFragmentViewModel.needStartRequest.postValue(true)
                DeleteGroupSuccessBottomSheetDialog.newInstance()
                    .show(requireActivity().supportFragmentManager, "up")
                // Success shows the confirmation sheet and then calls replaceNLastFragment with a
                // new TemplatesFragment and 3.
                replaceNLastFragment(TemplatesFragment(),3)
            }
        }
        // Shows the cached group's name, not the emitted value. The save button is disabled after
        // the text is set, so it ends up off even if setting the text fires the watcher.
        viewModel.groupLiveData.observe(viewLifecycleOwner) {
            binding.groupName.setValue(group?.name)
            binding.groupSettingSaveButton.isEnabled = false
        }
        viewModel.progressLiveData.observe(viewLifecycleOwner) {
            binding.progressSettingsGroup.progress.isVisible = it
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            if (it is CustomRequestException) {
                showRequestErrorDialog(it.message, it.errorCode)
            } else {
                // Errors that are not CustomRequestException are shown with error code 1.
                showRequestErrorDialog(it.message, 1)
            }

        }

    }


    private fun initUi() {
        binding.changeColorItem.setOnClickListener {
            innerClick(GroupColorFragment.newInstance())
        }
        binding.editGroupItem.setOnClickListener {
            innerClick(EditTemplatesGroupFragment.newInstance())
        }
        binding.groupSettingsBackButton.setOnClickListener {
            onBackPressed()
        }
        // Same order as the refresh observer: set the text first, then disable save.
        binding.groupName.setHint(getStringFromRemote(R.string.name_of_group))
        binding.groupName.setValue(group?.name)
        binding.groupSettingSaveButton.isEnabled = false
        binding.groupName.apply {
            addValidator(Validator.REQUIRED_VALIDATOR)
            addValidator(Validator.maxLength(100))
        }
        // Any change to the text after the initial value is set enables the save
        // button; validation happens only on click.
        if (!nameWatcherAdded) binding.groupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The text is not checked here, so clearing the field still enables save. The check
            // happens on click.
            override fun afterTextChanged(s: Editable) {
                binding.groupSettingSaveButton.isEnabled = true
            }
        })
        nameWatcherAdded = true

        // This only opens the confirmation sheet. The delete itself runs when deleteGroupLiveData
        // emits.
        binding.groupSettingsDelete.setOnClickListener {
            DeleteGroupBottomSheetDialog.newInstance()
                .show(requireActivity().supportFragmentManager, "up")
        }

        group?.let { group ->
            binding.groupSettingSaveButton.setOnClickListener {
                // The save listener exists only when a group was selected. validate() applies the
                // required and maxLength(100) validators, so an empty name or a 101-character name
                // sends nothing.
                if (binding.groupName.validate()) {
                    Analytics.logEvent("edit_group_name")
                    group.name = binding.groupName.value.toString()
                    viewModel.editTemplateGroup(group)

                }
            }
        }

    }

}
