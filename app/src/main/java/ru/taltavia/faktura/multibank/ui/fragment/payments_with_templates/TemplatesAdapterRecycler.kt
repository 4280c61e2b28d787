/*
 * A RecyclerView adapter that shows payment templates as cards, drawing shimmer placeholders until
 * data arrives. The constructor flag picks the horizontal or the vertical card layout for every
 * row. Assigning `templates` switches to loaded mode, and `startLoadedData` switches back to
 * placeholder mode; both redraw the whole list. The base `ViewHolder.bind` fills the logo, name,
 * sum and colour. Each layout-specific holder then adds the click listener, the shimmer toggle and
 * the auto-pay icon.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Date
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemRecentOperationBinding
import ru.taltavia.faktura.multibank.databinding.ItemRecentOperationHorizontalBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.AutoPay
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.model.TemplateSettings
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.TimeUtils

class TemplatesAdapterRecycler(
    private val isHorizontal: Boolean = true,
    private val listener: (view: View, template: Template) -> Unit,
) : RecyclerView.Adapter<TemplatesAdapterRecycler.ViewHolder>() {

    /**
     * Any assignment, including an empty list, ends placeholder mode and rebinds every row.
     */
    var templates: List<Template> = ArrayList()
        set(value) {
            field = value
            isLoadedData = true
            notifyDataSetChanged()
        }

    /**
     * Read by `getItemCount` and by every holder's `bind`; when false, rows show shimmer instead
     * of template data.
     */
    private var isLoadedData = false

    companion object {
        private const val MAX_TEMPLATES_IN_SCREEN = 8
        private const val DEFAULT_ITEM_COUNT = 5
    }

    /**
     * Call this before reloading. In horizontal mode the count then becomes five placeholders,
     * whatever list is currently stored.
     */
    fun startLoadedData() {
        isLoadedData = false
        notifyDataSetChanged()
    }

    inner class ItemOperationHorizontalViewHolder(
        val binding: ItemRecentOperationHorizontalBinding
    ) : ViewHolder(binding.root) {

        /**
         * `super.bind` fills the shared views first. The auto-pay icon's visibility is updated on
         * every bind, so a recycled row never keeps a stale icon, while its image is replaced only
         * when the icon is shown.
         */
        override fun bind(position: Int) {
            super.bind(position)

            when (isLoadedData) {
                true -> {
                    // The index stays in range because horizontal loaded mode caps the count at
                    // the list size.
                    val template = templates[position]
                    binding.constrResentHorizont.setOnClickListener {
                        listener.invoke(view, template)
                    }
                    binding.shimmerRecentHorizont.stopShimmerAnimation()
                    with(binding) {
                        if (isNeedShowFeatureIcon(template.settings)) {
                            template.settings?.autoPay?.let {
                                featureIconTemplateHor.setImageResource(getFeatureIcon(it))
                            }
                        }
                        featureIconTemplateHor.setVisibility(isNeedShowFeatureIcon(template.settings))
                    }
                }
                false -> binding.shimmerRecentHorizont.startShimmerAnimation()
            }
            // Shimmer and content visibility are always set as opposites of the same flag.
            binding.shimmerRecentHorizont.setVisibility(!isLoadedData)
            binding.constrResentHorizont.setVisibility(isLoadedData)
        }
    }

    inner class ItemOperationViewHolder(
        val binding: ItemRecentOperationBinding
    ) : ViewHolder(binding.root) {

        /**
         * Same sequence as the horizontal holder, using the vertical layout's views.
         */
        override fun bind(position: Int) {
            super.bind(position)

            when (isLoadedData) {
                true -> {
                    val template = templates[position]
                    binding.constrResent.setOnClickListener {
                        listener.invoke(view, template)
                    }
                    binding.shimmerRecentOp.stopShimmerAnimation()
                    with(binding) {
                        if (isNeedShowFeatureIcon(template.settings)) {
                            template.settings?.autoPay?.let {
                                binding.featureIconTemplate.setImageResource(getFeatureIcon(it))
                            }
                        }
                        featureIconTemplate.setVisibility(isNeedShowFeatureIcon(template.settings))
                    }
                }
                false -> binding.shimmerRecentOp.startShimmerAnimation()
            }
            binding.shimmerRecentOp.setVisibility(!isLoadedData)
            binding.constrResent.setVisibility(isLoadedData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (isHorizontal) {
            val binding = ItemRecentOperationHorizontalBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // The card's layout params are reused for the root at half the app screen width; for
            // example, a 1080 px screen gives 540 px cards.
            val lp = binding.cardRecentHorizont.layoutParams
            lp.width = Metrics.getAppScreenWidth(binding.root.context) / 2
            binding.root.layoutParams = lp
            ItemOperationHorizontalViewHolder(binding)
        } else {
            val binding = ItemRecentOperationBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ItemOperationViewHolder(binding)
        }
    }

    /**
     * Horizontal and loaded gives min(size, 8), so 12 templates show 8 and 3 show 3. Horizontal
     * and loading gives 5 placeholders. Vertical always uses the list size, so it shows no rows
     * while the list is empty.
     */
    override fun getItemCount() = if (isHorizontal) {
        if (isLoadedData) {
            if (templates.size < MAX_TEMPLATES_IN_SCREEN) {
                templates.size
            } else {
                MAX_TEMPLATES_IN_SCREEN
            }
        } else {
            DEFAULT_ITEM_COUNT
        }
    } else {
        templates.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Views are found by id, so both inflated layouts must contain these ids. While loading, this
     * method changes nothing.
     */
    open inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        open fun bind(position: Int) {
            if (isLoadedData) {
                val template = templates[position]
                val logo = view.findViewById<ImageView>(R.id.logo)
                val name = view.findViewById<TextView>(R.id.recentOperationName)
                val sum = view.findViewById<SumTextView>(R.id.recentOperationSum)
                val background =
                    view.findViewById<CardView>(R.id.card_template_image_background)
                logo.setImageResource(template.iconId)
                name.text = template.name
                sum.setSum(template.sum, template.currency)
                background.setCardBackgroundColor(template.color)
            }
        }
    }

    /**
     * Returns true only when the settings and auto-pay both exist and the auto-pay is active; a
     * null at any step gives false.
     */
    private fun isNeedShowFeatureIcon(templateSettings: TemplateSettings?): Boolean {
        return templateSettings?.autoPay?.isActive ?: false
    }

    @DrawableRes
    private fun getFeatureIcon(autoPay: AutoPay): Int {
        if (autoPay.isActive) {
            if (isAutoPayPeriodEnd(autoPay.periodEnd)) {
                return R.drawable.ic_template_auto_pay_end
            }
        }
        return R.drawable.ic_template_auto_pay
    }

    /**
     * Compares the parsed end time with the current time in milliseconds. If parsing returns null,
     * the period counts as not ended.
     */
    private fun isAutoPayPeriodEnd(endPeriod: String): Boolean {
        return TimeUtils.parseDateFromServer(endPeriod)?.let {
            val currentData = Date()
            it.time < currentData.time
        } ?: false
    }

}
