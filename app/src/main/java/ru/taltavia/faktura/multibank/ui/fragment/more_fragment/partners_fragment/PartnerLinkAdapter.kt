/*
 * Shows PartnerLink entries as rows of the partner-link item layout. Each holder's bind sets the
 * enum's icon, sets the text from getStringFromRemote on the description resource id, and sets a
 * tap handler that calls Callback.selectItem. Assigning items replaces the list and redraws it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.databinding.ItemPartnerLinkBinding
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class PartnerLinkAdapter(private val callback: Callback) : RecyclerView.Adapter<PartnerLinkAdapter.PartnerLinkHolder>() {

    var items = ArrayList<PartnerLink>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        // Clearing in place skips the items setter, so the redraw is requested explicitly.
        notifyDataSetChanged()
    }

    class PartnerLinkHolder(val binding: ItemPartnerLinkBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PartnerLink, callback: Callback) {
            // The listener is set again on every bind, so a recycled row reports the link it
            // currently shows.
            binding.root.setOnClickListener { callback.selectItem(item) }
            binding.partnerLinkIcon.setImageResource(item.icon)
            binding.partnerLinkDescribe.setText(getStringFromRemote(item.description))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerLinkHolder {
        val binding = ItemPartnerLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PartnerLinkHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PartnerLinkHolder, position: Int) {
        // The holder gets the adapter's callback on each bind instead of storing its own
        // reference.
        holder.bind(items[position], callback)
    }

    interface Callback {
        fun selectItem(link: PartnerLink)
    }
}
