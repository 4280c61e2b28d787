/*
 * Shows a bottom sheet that lists PFM categories and reports a newly picked category to the
 * fragment that opened it. newInstance puts the category list and the current category into the
 * arguments and sets the caller as the target fragment. onCreateView inflates the binding,
 * onViewCreated builds the adapter from the arguments, and the dialog's show listener then limits
 * the list to half the app screen height. Each adapter click reaches onPfmCategoryClick, which
 * tells the target about the choice only when it differs from the current one, and then closes the
 * sheet.
 */
package ru.taltavia.faktura.multibank.ui.dialog.pfmCategories_bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.databinding.DialogPfmcategoriesBottomsheetBinding
import ru.taltavia.faktura.multibank.model.PfmCategory
import ru.taltavia.faktura.multibank.ui.adapter.PfmCategoriesAdapter
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.util.Metrics

class PfmCategoriesBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment(),
    PfmCategoriesAdapter.ClickListener {

    companion object {
        private const val CATEGORIES_KEY = "cat_key"
        private const val CURRENT_CATEGORY_KEY = "cur_cat_key"

        @JvmStatic
        fun newInstance(
            categories: ArrayList<PfmCategory>,
            currentCategory: PfmCategory?,
            target: DataDroidFragment
        ): PfmCategoriesBottomSheetDialog {
            return PfmCategoriesBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(CATEGORIES_KEY, categories)
                    putParcelable(CURRENT_CATEGORY_KEY, currentCategory)
                }
                // Request code 42 is not read in this class; the target link is how
                // onPfmCategoryClick finds the listener.
                setTargetFragment(target, 42)
            }
        }
    }

    private lateinit var binding: DialogPfmcategoriesBottomsheetBinding
    private lateinit var dialog: BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(), this.theme)
        // The height is set when the dialog shows because onCreateDialog runs before onCreateView,
        // so the binding does not exist yet at this point.
        dialog.setOnShowListener {
            setRecyclerViewHeight(isFullScreen = false)
        }

        return dialog
    }

    /**
     * The list gets either the full app screen height or half of it, so 1600 px gives 800 px; only
     * the half-height case is requested here.
     */
    private fun setRecyclerViewHeight(isFullScreen: Boolean) {
        val params = binding.recyclerContainerPfmCategorise.layoutParams
        params.height =
            if (isFullScreen) Metrics.getAppScreenHeight(requireContext()) else Metrics.getAppScreenHeight(
                requireContext()
            ) / 2
        binding.recyclerContainerPfmCategorise.layoutParams = params
    }

    private fun setupDialogFullHeight(bottomSheet: View) {
        val params = bottomSheet.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = params
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the view is created again, the existing binding and its views are returned instead of
        // being inflated a second time.
        if (!this::binding.isInitialized) {
            binding = DialogPfmcategoriesBottomsheetBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIconDialogPfmCategories.setOnClickListener { dismiss() }

        binding.recyclerContainerPfmCategorise.apply {
            layoutManager = LinearLayoutManager(requireContext())
            arguments?.let {
                // If the list is missing from the arguments, getParcelableArrayList returns null
                // and this cast to a non-null ArrayList throws.
                val categories = it.getParcelableArrayList<PfmCategory>(CATEGORIES_KEY) as ArrayList<PfmCategory>
                adapter = PfmCategoriesAdapter(this@PfmCategoriesBottomSheetDialog, categories)
            }
        }
    }

    override fun onPfmCategoryClick(pfmCategory: PfmCategory) {
        val currentCategory: PfmCategory? = arguments?.getParcelable(CURRENT_CATEGORY_KEY)
        // A null current category makes every click count as a change; otherwise PfmCategory
        // equality decides, so tapping the category that is already selected sends nothing.
        if (currentCategory == null || currentCategory != pfmCategory) {
            val fragment = targetFragment

            // A target that does not implement PfmCategoriesListener is not told about the choice,
            // but the sheet still closes.
            if (fragment is PfmCategoriesListener) {
                fragment.onPfmCategoryChanged(pfmCategory)
            }
        }

        dismiss()
    }

    /**
     * The target fragment implements this to receive the category the user picked.
     */
    interface PfmCategoriesListener {
        fun onPfmCategoryChanged(pfmCategory: PfmCategory)
    }
}
