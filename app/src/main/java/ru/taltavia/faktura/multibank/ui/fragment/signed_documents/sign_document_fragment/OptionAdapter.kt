/*
 * Shows a document's options as a list of checkboxes and reports every toggle back through
 * Callback. Assigning items sorts them by priority and resets each selection to its default. Each
 * checkbox change writes the new state into its item. It then tells the callback whether all
 * required options are checked, and passes the full list of priority and selected pairs. Binding,
 * isButtonEnabled and selectedValue all read the same items list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.signed_documents.sign_document_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemDocumentOptionBinding
import ru.taltavia.faktura.multibank.model.DocToSign

class OptionAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<DocToSign.Option> = arrayListOf()
        set(data) {
            // Builds a new sorted list instead of keeping data. For example, priorities 3, 1, 2
            // are shown as 1, 2, 3. The reset sets selected on the same Option objects that data
            // holds.
            val sorted = ArrayList<DocToSign.Option>().apply {
                addAll(data.sortedBy { it.priority })
                forEach { it.selected = it.def }
            }
            field = sorted
            notifyDataSetChanged()
        }

    /**
     * Empties the current list in place, so the setter's sort and reset do not run.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * An empty list, or one with no required options, gives true. For example, required [true,
     * false] with selected [true, false] gives true.
     */
    fun isButtonEnabled(): Boolean {
        return items
            .filter { it.required }
            .all { it.selected }
    }

    /**
     * Returns one entry per item in sorted display order, identified by priority rather than by
     * position.
     */
    private fun selectedValue(): List<DocToSign.OptionToConfirm> {
        return items.map { DocToSign.OptionToConfirm(it.priority, it.selected) }
    }


    class OptionHolder(val binding: ItemDocumentOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemDocumentOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OptionHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        with((holder as OptionHolder).binding) {
            optionDescription.text = item.name
            // Detach the listener of a recycled holder so it does not fire for its previous item
            optionCheckBox.setOnCheckedChangeListener(null)
            optionCheckBox.isChecked = item.selected
            // The item is updated before either callback runs, so both computed values see the new
            // state. selectItem always fires before getSelectedOption.
            optionCheckBox.setOnCheckedChangeListener { _, isChecked ->
                item.selected = isChecked

                callback.selectItem(
                    isButtonEnabled = isButtonEnabled()
                )

                callback.getSelectedOption(
                    options = selectedValue()
                )
            }
        }
    }

    interface Callback {
        fun selectItem(isButtonEnabled: Boolean)

        fun getSelectedOption(options: List<DocToSign.OptionToConfirm>)
    }
}
