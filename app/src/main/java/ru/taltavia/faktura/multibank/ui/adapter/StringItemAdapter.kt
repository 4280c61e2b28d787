/*
 * Lists ComboboxAdapter.IItem entries as single text rows in a RecyclerView, with one generated
 * view binding per row. Tapping a row passes that row's item to the listener.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemStringBottomsheetDialogBinding

class StringItemAdapter(
    private var itemsList: ArrayList<ComboboxAdapter.IItem>,
    private val listener: (item: ComboboxAdapter.IItem) -> Unit
) : RecyclerView.Adapter<StringItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemStringBottomsheetDialogBinding =
            ItemStringBottomsheetDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: ComboboxAdapter.IItem = itemsList[position]
        holder.bind(item, listener)
    }

    override fun getItemCount() = itemsList.size

    class ViewHolder(val binding: ItemStringBottomsheetDialogBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A fresh click listener is set on every bind, so a recycled row reports the item it
         * currently shows rather than the one it first displayed. The listener is passed in on
         * each call instead of being stored in the holder.
         */
        fun bind(
            item: ComboboxAdapter.IItem,
            listener: (item: ComboboxAdapter.IItem) -> Unit
        ) {
            binding.apply {
                nameStringItemBottomSheet.text = item.name
                root.setOnClickListener {
                    listener.invoke(item)
                }
            }
        }
    }
}
