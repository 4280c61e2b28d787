/*
 * Shows FrameCallPoint entries as rows of the partner-link item layout, with each row holding the
 * entry's name and an icon set through ImageWorker. Assigning items replaces the list and redraws
 * it. A tap on a row reaches Callback.selectItem with that row's item.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.databinding.ItemPartnerLinkBinding
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class FrameCallPointAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = ArrayList<FrameCallPoint>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        // items.clear() changes the list in place, so the setter never runs and the refresh has to
        // be requested here.
        notifyDataSetChanged()
    }

    var imageWorker: ImageWorker? = null

    class PartnerLinkHolder(val binding: ItemPartnerLinkBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPartnerLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PartnerLinkHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // The cast holds because onCreateViewHolder only ever creates PartnerLinkHolder, whatever
        // the viewType.
        val binding = (holder as PartnerLinkHolder).binding
        binding.root.setOnClickListener { callback.selectItem(item) }
        binding.partnerLinkDescribe.text = item.callPointName

        // loadCallPointIcon receives the worker from the previous bind, and its return value is
        // kept for the next one.
        imageWorker = ImageWorker.loadCallPointIcon(imageWorker, item.iconCallPointName, binding.partnerLinkIcon)
    }

    interface Callback {
        fun selectItem(item: FrameCallPoint)
    }
}
