/*
 * Shows Link rows in a RecyclerView. Each row gets an icon picked by position, its description
 * text and a click handler that logs an analytics event and passes the row's link string to the
 * callback. Assigning items or calling clear redraws the whole list.
 */
package ru.taltavia.faktura.multibank.ui.fragment.greetings_fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemLinkBinding
import ru.taltavia.faktura.multibank.model.Link
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class LinkAdapter(private val callback: Callback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter swaps the list reference and redraws every row; changes made inside the list need
     * clear or a manual notify.
     */
    var items: ArrayList<Link> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun clear() {
        // This empties the list object itself, so it also empties any list the caller assigned to
        // items.
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return LinkHolder(
            ItemLinkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val link = items[position]
        // The cast holds because onCreateViewHolder only creates LinkHolder.
        val binding = (holder as LinkHolder).binding

        binding.root.setOnClickListener {
            Analytics.logEventWithInfo("BecomeClientProducts", link.describe)
            callback.selectItem(link.link)
        }
        val imageList = binding.linkIcon.context.resources.obtainTypedArray(R.array.new_products_icon)
        // The icon comes from the same position in the icon array; the default drawable is used
        // when that entry has no resource.
        binding.linkIcon.setImageResource(imageList.getResourceId(position, R.drawable.ic_link_credit))
        binding.linkDescribe.text = link.describe
        // The typed array is released once read and must not be used after this.
        imageList.recycle()
    }

    class LinkHolder(val binding: ItemLinkBinding) : RecyclerView.ViewHolder(binding.root)

    interface Callback {
        fun selectItem(link: String)
    }

}
