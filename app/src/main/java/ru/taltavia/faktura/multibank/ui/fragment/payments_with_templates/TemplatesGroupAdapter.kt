/*
 * A RecyclerView adapter that lists template groups and keeps its rows in an AsyncListDiffer.
 * `updateData` hands a new list to the differ, which decides row identity by id and content
 * changes by equality. Each holder colours the logo background, sets the name, the title and an
 * optional address, and forwards clicks to the callback. `setIsPaymentsWithTemplatesFragment`
 * gives cards a fixed width, and it only affects rows bound after the call.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemTemplateGroupBinding
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class TemplatesGroupAdapter(
    private val onItemClick: (templateGroup: TemplateGroupTO) -> String,
) : RecyclerView.Adapter<TemplatesGroupAdapter.TemplatesGroupHolder>() {

    /**
     * Nothing resets this flag, so once it is set, the fixed card width applies to every later
     * bind.
     */
    private var isPaymentsWithTemplatesFragment = false

    companion object {
        private const val FREE_DOC_CONSTANT = 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): TemplatesGroupHolder {
        val binding = ItemTemplateGroupBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TemplatesGroupHolder(binding, onItemClick, parent.context)

    }


    override fun onBindViewHolder(
        holder: TemplatesGroupHolder,
        position: Int
    ) {
        // Reads from the differ's current list, the same source `getItemCount` uses, so position
        // and size stay consistent.
        val item = differ.currentList[position]
        holder.bind(item, isPaymentsWithTemplatesFragment)
    }

    fun setIsPaymentsWithTemplatesFragment() {
        isPaymentsWithTemplatesFragment = true
    }

    class TemplatesGroupHolder(
        private var binding: ItemTemplateGroupBinding,
        private val onItemClick: (templateGroup: TemplateGroupTO) -> String,
        private val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(group: TemplateGroupTO, isPaymentsWithTemplatesFragment: Boolean) {

            if (isPaymentsWithTemplatesFragment) {
                val width =
                    context.resources.getDimensionPixelSize(R.dimen.item_template_group_width)
                binding.cardGroup.layoutParams.width = width
            }

            // `group.color` is expected as hex without '#'; for example, "1E88E5" becomes
            // "#1E88E5". `Color.parseColor` throws IllegalArgumentException on malformed input.
            val intColor = Color.parseColor("#" + group.color)
            binding.logoFon.setColorFilter(intColor)

            binding.groupName.text = group.name

            binding.groupTitle.text = getStringFromRemote(R.string.template_group)

            // A null or empty address hides the view with GONE, so it takes no space.
            if (!group.groupAddress.isNullOrEmpty()) {
                binding.address.text = group.groupAddress
                binding.address.visibility = View.VISIBLE
            } else {
                binding.address.visibility = View.GONE
            }
            binding.constrGroup.setOnClickListener {
                onItemClick.invoke(group)
            }
        }

    }

    /**
     * Equal ids mark the same group, so DiffUtil can animate moves; `==` decides whether that row
     * must be rebound.
     */
    class TemplatesGroupDiffUtilCallback : DiffUtil.ItemCallback<TemplateGroupTO>() {
        override fun areItemsTheSame(
            oldItem: TemplateGroupTO,
            newItem: TemplateGroupTO
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: TemplateGroupTO,
            newItem: TemplateGroupTO
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Passing the adapter lets the differ dispatch its computed updates straight to it.
     */
    private val differ = AsyncListDiffer(this, TemplatesGroupDiffUtilCallback())

    override fun getItemViewType(position: Int): Int {
        // Returns the same constant for every position, so all rows share one view type.
        return FREE_DOC_CONSTANT
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The diff is computed off the main thread and applied later, so the displayed list changes
     * after this call returns.
     */
    fun updateData(newData: List<TemplateGroupTO>) {
        differ.submitList(newData)
    }

}
