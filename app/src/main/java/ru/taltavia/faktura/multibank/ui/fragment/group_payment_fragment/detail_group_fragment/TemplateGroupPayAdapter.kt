/*
 * Shows templates in a RecyclerView and lets the user toggle each row's selection by tapping its
 * icon. The items live in an AsyncListDiffer that diffs new lists off the main thread with
 * TemplatesDiffUtilCallback. The selection is kept apart and read only at bind time. A tap swaps
 * the logo and the selected icon in place and reports the template and new state to onIconClick.
 * The adapter never changes selectedTemplates itself.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemTemplateGroupPayBinding
import ru.taltavia.faktura.multibank.model.Template

class TemplateGroupPayAdapter(
    private val onIconClick: (Template, Boolean) -> Unit
) : RecyclerView.Adapter<TemplateGroupPayAdapter.TemplateHolder>() {

    /**
     * Checked with contains in bind, so Template equality decides which rows appear selected.
     */
    private var selectedTemplates = listOf<Template>()

    fun updateData(newData: List<Template>) {
        // Selection is not part of the diff, so a row whose content is unchanged keeps the
        // selection state it was last bound with.
        differ.submitList(newData)
    }

    fun getAllTemplates() : List<Template> {
        // Until the async diff of a pending submitList finishes, this still returns the previous
        // list.
        return differ.currentList
    }

    /**
     * Without shouldUpdate, the new selection shows only when rows are next bound, for example on
     * scroll or after a differ update.
     */
    fun updateSelectedItems(selectedTemplatesList: List<Template>, shouldUpdate: Boolean = false) {
        selectedTemplates = selectedTemplatesList
        if (shouldUpdate) {
            notifyDataSetChanged()
        }
    }

    /**
     * Passing this lets the differ send its computed insertions, removals and changes straight to
     * this adapter.
     */
    private val differ: AsyncListDiffer<Template> = AsyncListDiffer(this, TemplatesDiffUtilCallback())

    class TemplateHolder(
        private var binding: ItemTemplateGroupPayBinding,
        private val onIconClick: (Template, Boolean) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(template: Template, selectedTemplates: List<Template>) {
            binding.logo.setImageResource(template.iconId)
            binding.recentOperationName.text = template.name
            // The ordered sum takes precedence over the template's own sum
            binding.recentOperationSum.setSum(template.orderSum ?: template.sum, template.currency)
            binding.cardTemplateImageBackground.setCardBackgroundColor(template.color)

            // Listeners are set again on each bind, so a recycled holder reports the template it
            // currently shows.
            binding.logo.setOnClickListener {
                binding.logo.visibility = View.GONE
                binding.selectedTemplateIcon.visibility = View.VISIBLE
                onIconClick(template, true)
            }

            binding.selectedTemplateIcon.setOnClickListener {
                binding.selectedTemplateIcon.visibility = View.GONE
                binding.logo.visibility = View.VISIBLE
                onIconClick(template, false)
            }

            // Resets the visibility from the adapter's selection, replacing any state left by taps
            // before the view was recycled.
            if (selectedTemplates.contains(template)) {
                binding.logo.visibility = View.GONE
                binding.selectedTemplateIcon.visibility = View.VISIBLE
            } else {
                binding.selectedTemplateIcon.visibility = View.GONE
                binding.logo.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder {
        val binding =
            ItemTemplateGroupPayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateHolder(binding, onIconClick)
    }

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        val template = differ.currentList[position]
        holder.bind(template, selectedTemplates)
    }

    override fun getItemCount(): Int = differ.currentList.size

    class TemplatesDiffUtilCallback : DiffUtil.ItemCallback<Template>() {

        /**
         * Rows match by id alone; a matched pair then goes to areContentsTheSame to decide whether
         * it rebinds.
         */
        override fun areItemsTheSame(oldItem: Template, newItem: Template): Boolean =
            oldItem.id == newItem.id

        /**
         * Name, sum, orderSum, debtSum, currency, color and iconId are compared, so a change to any
         * of them rebinds the row.
         */
        override fun areContentsTheSame(oldItem: Template, newItem: Template): Boolean =
            oldItem.name == newItem.name &&
                    oldItem.orderSum == newItem.orderSum &&
                    oldItem.sum == newItem.sum &&
                    oldItem.debtSum == newItem.debtSum &&
                    oldItem.currency == newItem.currency &&
                    oldItem.color == newItem.color &&
                    oldItem.iconId == newItem.iconId
    }
}
