/*
 * RecyclerView adapter that shows payment search results as title and subtitle rows and reports
 * taps through Callback. Assigning items swaps in a new list, while clear empties the current list
 * in place; both redraw every row.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemSearchResultBinding
import ru.taltavia.faktura.multibank.model.PaymentItem

class SearchAdapter(private val callback: Callback) : RecyclerView.Adapter<SearchAdapter.SearchHolder>() {

    var items: ArrayList<PaymentItem> = arrayListOf()
        set(data) {
            field = data
            // This redraws all rows with no diffing, so no item animations run.
            notifyDataSetChanged()
        }

    fun clear() {
        // This empties the very list object last assigned, including one the caller still holds.
        items.clear()
        notifyDataSetChanged()
    }

    class SearchHolder(val binding: ItemSearchResultBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder =
        SearchHolder(ItemSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val item = items[position]
        // The listener is set again on every bind, so a recycled holder reports its current item.
        holder.itemView.setOnClickListener { callback.selectItem(item) }

        val binding = holder.binding
        binding.title.text = item.name
        binding.subtitle.text = item.typeName
    }

    interface Callback {
        fun selectItem(item: PaymentItem)
    }
}
