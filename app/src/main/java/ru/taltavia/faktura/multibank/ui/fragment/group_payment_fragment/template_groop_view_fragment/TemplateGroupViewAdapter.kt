/*
 * Lists the templates of a group in a RecyclerView, each with its order sum and, when it is
 * nonzero, its debt. The adapter keeps its own copy of the templates and binds rows from that copy
 * by position. setData replaces the copy and redraws every row. updateData replaces it and applies
 * only the computed differences.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.databinding.ItemTemplateWithDebtSumBinding
import ru.taltavia.faktura.multibank.model.Template

class TemplateGroupViewAdapter(
    private val onItemClick: ((Template) -> Unit)?
) : RecyclerView.Adapter<TemplateGroupViewAdapter.TemplateHolder>() {

    /**
     * Every row reads from this list, and it is also handed to the diff callback as the old list,
     * so it must not change before the diff is computed.
     */
    private val templates = ArrayList<Template>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: ArrayList<Template>) {
        templates.clear()
        templates.addAll(newData)
        notifyDataSetChanged()
    }

    fun updateData(newData: List<Template>) {
        // Runs on the calling thread and must come before clear, because the callback's oldList is
        // this same templates object; clearing first would diff from an empty list and report
        // every row as inserted.
        val result = DiffUtil.calculateDiff(TemplatesDiffUtilCallback(oldList = templates, newList = newData))
        templates.clear()
        templates.addAll(newData)
        // Dispatched after the copy is refilled, so rows rebound by these updates read the new
        // templates.
        result.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder {
        val binding =
            ItemTemplateWithDebtSumBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        val template = templates[position]
        holder.bind(template)
    }

    override fun getItemCount(): Int {
        return templates.size
    }

    class TemplatesDiffUtilCallback(
        private val oldList: List<Template>, private val newList: List<Template>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        /**
         * Equal ids mean the same template, so a changed row is updated in place instead of being
         * removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldTemplate = oldList[oldItemPosition]
            val newTemplate = newList[newItemPosition]
            return oldTemplate.id == newTemplate.id
        }

        /**
         * orderSum, debtSum and accNameAndOwner are compared too, so a change only to them
         * rebinds the row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldTemplate = oldList[oldItemPosition]
            val newTemplate = newList[newItemPosition]
            return (oldTemplate.iconId == newTemplate.iconId
                    && oldTemplate.name == newTemplate.name
                    && oldTemplate.currency == newTemplate.currency
                    && oldTemplate.sum == newTemplate.sum
                    && oldTemplate.orderSum == newTemplate.orderSum
                    && oldTemplate.debtSum == newTemplate.debtSum
                    && oldTemplate.accNameAndOwner == newTemplate.accNameAndOwner
                    && oldTemplate.color == newTemplate.color)
        }

    }

    class TemplateHolder(
        private var binding: ItemTemplateWithDebtSumBinding,
        private val onItemClick: ((Template) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(template: Template) {
            // iconId is used directly as a drawable resource id.
            binding.logo.setImageResource(template.iconId)
            binding.templateName.text = template.name
            binding.orderSum.setSum(template.orderSum, template.currency)
            binding.debtTitle.text = template.accNameAndOwner
            // Null and zero both hide the field; for example, a debtSum of 0.0 shows no debt,
            // while -5.0 shows it.
            if (template.debtSum != null && template.debtSum != 0.0) {
                binding.debtSum.visibility = View.VISIBLE
                binding.debtSum.setSumWithCurrencyColor(template.debtSum, template.currency)
                binding.debtSum.notSetSpan()
            } else binding.debtSum.visibility = View.GONE


            // Runs for every template, including one whose field is hidden, and after notSetSpan,
            // a flag read by later sets, so this call draws the debt without its spans.
            binding.debtSum.setSumWithCurrencyColor(template.debtSum, template.currency)
            // Tints the card behind the logo with the template's own color.
            binding.cardTemplateImageBackground.setCardBackgroundColor(template.color)
        }


    }
}
