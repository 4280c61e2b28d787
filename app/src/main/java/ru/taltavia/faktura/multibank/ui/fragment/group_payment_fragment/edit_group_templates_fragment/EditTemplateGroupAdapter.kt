/*
 * Shows a list of templates with checkboxes for editing a payment group. New lists go through an
 * AsyncListDiffer, which compares templates on a background thread and updates only the rows that
 * changed. The selection is kept in a separate list, and each row's checkbox is set from whether
 * its template is in that list. A click reports the template and the new checkbox state to the
 * caller, which is expected to update the selection. Rows with an active autopay show a feature
 * icon, and a different icon once the autopay period end date has passed.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import java.util.Date

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemEditTemplateGroupBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.AutoPay
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.model.TemplateSettings
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.util.TimeUtils

class EditTemplateGroupAdapter(
    private val onItemClick: (Template, Boolean) -> Unit
) : RecyclerView.Adapter<EditTemplateGroupAdapter.TemplateHolder>() {

    private var group: TemplateGroupTO? = null

    /**
     * Holds the displayed list; getItemCount and onBindViewHolder read its currentList, so rows
     * must not be read from any other list.
     */
    private val differ: AsyncListDiffer<Template> = AsyncListDiffer(this, TemplatesDiffUtilCallback())

    private var selectedTemplates: List<Template> = arrayListOf()

    /**
     * The group is stored at once, but the list is applied asynchronously, so currentList may
     * still show the old data for a short time.
     */
    fun updateData(newData: List<Template>, group: TemplateGroupTO?) {
        this.group = group
        differ.submitList(newData)
    }

    /**
     * Does not notify the adapter, so checkboxes only change when their rows are bound again, for
     * example after a list update or scrolling.
     */
    fun updateSelectedTemplates(newList: List<Template>) {
        selectedTemplates = newList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder =
        TemplateHolder(ItemEditTemplateGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false), onItemClick)

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) =
        holder.bind(differ.currentList[position], selectedTemplates, group)

    override fun getItemCount(): Int = differ.currentList.size

    class TemplateHolder(
        private val binding: ItemEditTemplateGroupBinding,
        private val onItemClick: (Template, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(template: Template, selectedTemplates: List<Template>, group: TemplateGroupTO?) = with(binding) {
            logoPfm.setImageResource(template.iconId)
            title.text = template.name

            // Reads isChecked after the click has toggled it, so the callback receives the new
            // state. Setting isChecked in code below does not fire this click listener.
            templateCheckbox.setOnClickListener {
                onItemClick(template, templateCheckbox.isChecked)
            }

            // contains uses Template equality, so a selected template only shows as checked if it
            // is equal to the template in the current list.
            templateCheckbox.isChecked = selectedTemplates.contains(template)

            createTemplateGroupItemImageBackground.setCardBackgroundColor(template.color)

            val templateSettings = template.settings
            val autoPay = templateSettings?.autoPay
            // The icon resource is only set when the icon will be shown; otherwise the view is
            // hidden, so any image left on a recycled row is not visible.
            if (isNeedShowFeatureIcon(templateSettings) && autoPay != null) {
                featureIconTemplate.setImageResource(getFeatureIcon(autoPay))
            }

            featureIconTemplate.setVisibility(isNeedShowFeatureIcon(templateSettings))
            subTitle.setVisibility(isNeedShowFeatureIcon(templateSettings))
        }

        private fun isNeedShowFeatureIcon(templateSettings: TemplateSettings?): Boolean =
            templateSettings?.autoPay?.isActive ?: false

        /**
         * Example: an active autopay whose periodEnd parses to a date before now gets the end
         * icon; one ending in the future gets the normal autopay icon.
         */
        private fun getFeatureIcon(autoPay: AutoPay): Int {
            if (autoPay.isActive && isAutoPayPeriodEnd(autoPay.periodEnd)) {
                return R.drawable.ic_template_auto_pay_end
            }

            return R.drawable.ic_template_auto_pay
        }

        /**
         * If the date cannot be parsed, the result is false, so the normal autopay icon is used.
         */
        private fun isAutoPayPeriodEnd(endPeriod: String): Boolean {
            val date = TimeUtils.parseDateFromServer(endPeriod)
            return date?.let { it.time < Date().time } == true
        }
    }

    class TemplatesDiffUtilCallback : DiffUtil.ItemCallback<Template>() {
        /**
         * Rows are matched by id, so a template with the same id but changed fields is updated in
         * place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Template, newItem: Template): Boolean = oldItem.id == newItem.id

        /**
         * Name and the autopay state shown in the row are compared too, so a change to those redraws the row.
         */
        override fun areContentsTheSame(oldItem: Template, newItem: Template): Boolean {
            // The sum, debt sum and currency are compared too, even though this row does not show
            // them.
            return oldItem.sum == newItem.sum &&
                    oldItem.debtSum == newItem.debtSum &&
                    oldItem.currency == newItem.currency &&
                    oldItem.color == newItem.color &&
                    oldItem.iconId == newItem.iconId &&
                    oldItem.name == newItem.name &&
                    oldItem.settings?.autoPay?.isActive == newItem.settings?.autoPay?.isActive &&
                    oldItem.settings?.autoPay?.periodEnd == newItem.settings?.autoPay?.periodEnd
        }
    }
}
