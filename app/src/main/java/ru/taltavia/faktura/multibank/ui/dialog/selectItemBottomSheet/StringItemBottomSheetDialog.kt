/*
 * Shows a bottom sheet that cannot be cancelled, with a title and a list of IItem values, and
 * passes the tapped item to selectItemListener. newInstance stores the items and a title resource
 * id in the arguments. onViewCreated reads them back, sets the title and builds a
 * StringItemAdapter whose callback calls the listener and then dismisses the sheet. The list
 * height is set to half the app screen height when the dialog shows, after the binding exists.
 * selectItemListener is a plain property, so the caller assigns it after newInstance.
 */
package ru.taltavia.faktura.multibank.ui.dialog.selectItemBottomSheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.databinding.DialogStringItemBottomsheetBinding
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter.IItem
import ru.taltavia.faktura.multibank.ui.adapter.StringItemAdapter
import ru.taltavia.faktura.multibank.ui.dialog.BaseAnalyticBottomSheetDialogFragment
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.util.Metrics

class StringItemBottomSheetDialog : BaseAnalyticBottomSheetDialogFragment() {

    companion object {
        private const val ITEMS_LIST_KEY = "cat_key"
        private const val CURRENT_ITEM_KEY = "cur_cat_key"
        /**
         * The value stored under this key is a string resource id, not text.
         */
        private const val TITLE = "titleBottomSheet"

        @JvmStatic
        fun newInstance(
            itemsList: ArrayList<IItem>,
            target: DataDroidFragment,
            title: Int
        ): StringItemBottomSheetDialog {
            return StringItemBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ITEMS_LIST_KEY, itemsList)
                    putInt(TITLE, title)
                }
                // Selections are sent through selectItemListener, not through this target
                // fragment.
                setTargetFragment(target, 42)
            }
        }
    }

    private lateinit var binding: DialogStringItemBottomsheetBinding
    private lateinit var dialog: BottomSheetDialog
    /**
     * When this is null, a tap only closes the sheet. The listener is not in the arguments, so a
     * fragment rebuilt from saved state starts with it null.
     */
    var selectItemListener: ((IItem) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (!this::binding.isInitialized) {
            binding = DialogStringItemBottomsheetBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeIconDialogSelectItem.setOnClickListener { dismiss() }
        binding.recyclerContainerDialogSelectItem.apply {
            layoutManager = LinearLayoutManager(requireContext())
            arguments?.let {
                // getInt returns 0 when the title key is absent, and setText(0) then throws
                // Resources.NotFoundException.
                binding.titleDialogSelectItem.setText(it.getInt(TITLE))
                val content = StringItemAdapter(it.getParcelableArrayList<IItem>(ITEMS_LIST_KEY) as ArrayList<IItem>) { item ->
                    selectItemListener?.invoke(item)
                    // The listener runs before the dismiss, so it sees the item while the sheet is
                    // still attached.
                    dismiss()
                }
                adapter = content
                content.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = BottomSheetDialog(requireContext(), this.theme)
        // With isCancelable false, back presses and taps outside the sheet do nothing, so the
        // close icon and item taps are the only ways to close it.
        isCancelable = false
        dialog.setOnShowListener {
            setRecyclerViewHeight(isFullScreen = false)
        }
        return dialog
    }

    /**
     * Same rule as the list height: half the app screen height, or the full height when true is
     * passed.
     */
    private fun setRecyclerViewHeight(isFullScreen: Boolean) {
        val params = binding.recyclerContainerDialogSelectItem.layoutParams
        params.height =
            if (isFullScreen) Metrics.getAppScreenHeight(requireContext()) else Metrics.getAppScreenHeight(
                requireContext()
            ) / 2
        binding.recyclerContainerDialogSelectItem.layoutParams = params
    }
}
