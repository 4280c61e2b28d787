/*
 * Lets the user pick a new color for a template group from a grid and save it. On view creation it
 * copies the selected group from GroupColorFragmentViewModel, paints the header in that group's
 * color, sets up the adapter and observers, then asks the view model for the available colors.
 * Tapping a swatch repaints the header and enables apply only when the choice differs from the
 * stored color. Apply sends an edited copy to the view model; a changed group from groupLiveData
 * is stored back and triggers a reload through the activity-scoped TemplatesFragmentFakeViewModel.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.databinding.FragmentGroupColorBinding
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentFakeViewModel
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException

@AndroidEntryPoint
class GroupColorFragment : Hilt_GroupColorFragment() {

    private lateinit var binding: FragmentGroupColorBinding

    private var group: TemplateGroupTO? = null
    private var selectedColor: String? = null
    private lateinit var mFragmentViewModel: TemplatesFragmentFakeViewModel
    private var viewState: ProgressDialogViewState? = null
    private val viewModel: GroupColorFragmentViewModel by viewModels()
    private var colorAdapter: GroupColorAdapter by autoCleared(this)

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept between view recreations and inflated only once
        if (!::binding.isInitialized) {
            binding = FragmentGroupColorBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment works on a copy, and apply edits a further copy, so the shown group only
        // changes when groupLiveData delivers a result.
        group = viewModel.getSelectedGroup()?.copy()

        initAdapter()
        initUi()
        observe()

        viewModel.getAvailableColors()
    }

    private fun initAdapter() {
        colorAdapter = GroupColorAdapter { checkedColor ->
            selectedColor = java.lang.String.format("#%06X", 0xFFFFFF and checkedColor).substring(1)
            colorAdapter.updateSelectedColor(checkedColor)
            binding.appBar.setBackgroundColor(checkedColor)
            binding.appBarIcon.setColorFilter(checkedColor)
            binding.selectGroupColorDecorator.setBackgroundColor(checkedColor)
            // Re-picking the group's current color disables apply again.
            binding.applyGroupColorButton.isEnabled = selectedColor != group?.color
        }
    }

    private fun observe() {
        viewModel.availableColorsLiveData.observe(viewLifecycleOwner, { colors ->
            colorAdapter.updateData(colors.map { "#$it".toColorInt() }, "#${group?.color}".toColorInt())
        })

        viewModel.progressLiveData.observe(viewLifecycleOwner, { isInProgress ->
            binding.progress.isVisible = isInProgress
            // When loading ends, apply follows the same rule as a swatch tap.
            binding.applyGroupColorButton.isEnabled = !isInProgress && selectedColor != group?.color
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, {
            when (it) {
                is CustomRequestException -> showRequestErrorDialog(it.message, it.errorCode)
                else -> showRequestErrorDialog(it.message, 1)
            }
        })

        viewModel.groupLiveData.observe(viewLifecycleOwner, {
            // A replayed value that matches the group already shown is not handled again.
            if (it == group) return@observe
            group = it
            viewModel.updateSelectedGroup(group!!)
            // Fetched from the activity's store, so the view model is shared with other fragments
            // of the same activity.
            mFragmentViewModel = ViewModelProvider(requireActivity()).get(TemplatesFragmentFakeViewModel::class.java)
            mFragmentViewModel.needStartRequest.postValue(true)
        })
    }

    private fun initUi() {
        val groupColor = "#${group?.color}".toColorInt()
        binding.appBar.setBackgroundColor(groupColor)
        binding.appBarIcon.setColorFilter(groupColor)
        binding.selectGroupColorDecorator.setBackgroundColor(groupColor)

        binding.backButton.setOnClickListener { onBackPressed() }

        with(binding.colorRecycler) {
            // COLUMN_NUMBER swatches per row.
            layoutManager = GridLayoutManager(requireContext(), COLUMN_NUMBER)
            adapter = colorAdapter
        }

        binding.applyGroupColorButton.setOnClickListener {
            // The local copy shadows the field, giving a non-null value inside the lambda.
            val selectedColor = this.selectedColor ?: return@setOnClickListener
            group ?: return@setOnClickListener
            Analytics.logEvent("edit_group_color")
            viewModel.editTemplateGroup(group!!.copy().apply { color = selectedColor })
        }
    }

    companion object {

        fun newInstance() = GroupColorFragment()

        private const val COLUMN_NUMBER = 5
    }


}
