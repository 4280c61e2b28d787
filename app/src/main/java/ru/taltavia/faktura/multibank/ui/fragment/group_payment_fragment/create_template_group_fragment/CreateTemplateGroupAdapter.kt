/*
 * Shows a checkable list of templates for building a group and reports each checkbox click to the
 * caller through onItemClick, passing the template and its new checked state. New lists arrive
 * through updateData and are diffed by AsyncListDiffer. onBindViewHolder reads the differ's
 * current list and the separately held selectedTemplates to set up each row. A row shows its auto
 * payment icon and subtitle only while the template's auto payment is active, and uses a distinct
 * icon once the payment's end date has passed.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemCreateTemplateGroupBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.AutoPay
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.model.TemplateSettings
import ru.taltavia.faktura.multibank.util.TimeUtils

class CreateTemplateGroupAdapter(
    private val onItemClick: (Template, Boolean) -> Unit
) : RecyclerView.Adapter<CreateTemplateGroupAdapter.TemplateHolder>() {
    /**
     * Diffing runs off the main thread, so getItemCount and onBindViewHolder must read
     * differ.currentList rather than the list given to updateData; otherwise counts and rows would
     * fall out of step with the updates the differ dispatches.
     */
    private val differ = AsyncListDiffer(this, TemplatesDiffUtilCallback())
    private var selectedTemplates: List<Template> = ArrayList()
    fun updateData(newData: List<Template>) {
        differ.submitList(newData)
    }

    /**
     * Only swaps the reference without notifying the adapter, so rows already on screen keep their
     * checkbox state until they are rebound.
     */
    fun updateSelectedTemplates(newList: List<Template>) {
        selectedTemplates = newList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder {
        val binding = ItemCreateTemplateGroupBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TemplateHolder(binding = binding, onItemClick = onItemClick)
    }

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        val model = differ.currentList[position]
        holder.bind(model, selectedTemplates)
    }

    override fun getItemCount() = differ.currentList.size

    class TemplateHolder(
        private val binding: ItemCreateTemplateGroupBinding,
        private val onItemClick: (Template, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: Template, selectedTemplates: List<Template>) {
            binding.logoPfm.setImageResource(model.iconId)
            binding.title.text = model.name
            // The click listener fires after the checkbox has toggled, so isChecked here is the
            // new state; assigning isChecked on the next line does not trigger it.
            binding.templateCheckbox.setOnClickListener {
                onItemClick(model, binding.templateCheckbox.isChecked)
            }
            // Membership uses Template's equals, so the check depends on how Template defines
            // equality rather than on id alone.
            binding.templateCheckbox.isChecked = model in selectedTemplates
            binding.createTemplateGroupItemImageBackground.setCardBackgroundColor(model.color)

            val autoPay = model.settings

            // The icon is set only for an active auto payment, so the isActive check inside
            // getFeatureIcon always passes when it is called from here.
            if (isNeedShowFeatureIcon(autoPay)) {
                autoPay?.autoPay?.let {
                    binding.featureIconTemplate.setImageResource(getFeatureIcon(it))
                }
            }

            binding.featureIconTemplate.setVisibility(isNeedShowFeatureIcon(autoPay))
            binding.subTitle.setVisibility(isNeedShowFeatureIcon(autoPay))
        }

        private fun isNeedShowFeatureIcon(templateSettings: TemplateSettings?): Boolean =
            templateSettings?.autoPay?.isActive ?: false

        // An active auto payment whose period has already ended gets its own icon
        @DrawableRes
        private fun getFeatureIcon(autoPay: AutoPay): Int =
            if (autoPay.isActive && isAutoPayPeriodEnd(autoPay.periodEnd))
                R.drawable.ic_template_auto_pay_end
            else R.drawable.ic_template_auto_pay

        /**
         * A null parse result counts as not ended and gives the normal icon; a periodEnd that
         * parses to yesterday is earlier than now and gives ic_template_auto_pay_end.
         */
        private fun isAutoPayPeriodEnd(endPeriod: String) =
            TimeUtils.parseDateFromServer(endPeriod)?.let { it.time < Date().time } ?: false
    }

    class TemplatesDiffUtilCallback : DiffUtil.ItemCallback<Template>() {

        /**
         * Rows are matched by id, so a template whose id changes is treated as removed and
         * re-added rather than updated.
         */
        override fun areItemsTheSame(oldItem: Template, newItem: Template) = oldItem.id == newItem.id

        /**
         * A row is rebound only when one of these fields changes; selection state is not compared,
         * so a change to selectedTemplates alone never causes a rebind through submitList.
         */
        override fun areContentsTheSame(oldItem: Template, newItem: Template) =
            oldItem.sum == newItem.sum
                    && oldItem.debtSum == newItem.debtSum
                    && oldItem.currency == newItem.currency
                    && oldItem.color == newItem.color
                    && oldItem.iconId == newItem.iconId
                    && oldItem.name == newItem.name
                    && oldItem.settings?.autoPay?.isActive == newItem.settings?.autoPay?.isActive
                    && oldItem.settings?.autoPay?.periodEnd == newItem.settings?.autoPay?.periodEnd
    }
}
