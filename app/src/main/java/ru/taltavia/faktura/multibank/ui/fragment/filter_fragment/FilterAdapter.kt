/*
 * Shows a list of strings in a RecyclerView with one row per string, and reports the text of a
 * tapped row to the Callback given at construction. Replacing or clearing items redraws every row.
 */
package ru.taltavia.faktura.multibank.ui.fragment.filter_fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ru.taltavia.faktura.multibank.databinding.ItemSearchResultBinding

class FilterAdapter(
    private val callback: Callback
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Assigning a new list replaces the reference and redraws all rows, but changing the list in
     * place does not notify the view.
     */
    var items = arrayListOf<String>()
        @SuppressLint("NotifyDataSetChanged")
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    interface Callback {
        fun selectItem(item: String)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        // Empties the list object held now, then redraws so the view shows zero rows.
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return FilterHolder(
            ItemSearchResultBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Only FilterHolder rows are bound, and onCreateViewHolder creates no other type.
        when (holder) {
            is FilterHolder -> {
                holder.bind(item)
            }
        }
    }

    inner class FilterHolder(
        val binding: ItemSearchResultBinding
    ) : ViewHolder(binding.root) {
        fun bind(item: String) {
            binding.title.text = item
            // The listener captures this row's item, so rebinding a recycled view replaces it with
            // the text at the new position.
            itemView.setOnClickListener { callback.selectItem(item) }
        }
    }
}
