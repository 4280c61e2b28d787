/*
 * Shows the SMS informing rate plans that have informing turned on as rows with a switch, and
 * keeps their currentRate flags in step as the switches are toggled. updateData filters the
 * incoming list and hands it to an AsyncListDiffer, whose currentList feeds onBindViewHolder and
 * getItemCount. A switch click first rewrites the flags in that list through onChangeUiItem and
 * redraws every row. It then passes the toggle and the bound rate to the constructor's listener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.sms_informing.rate_plan

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.RatePlanItemBinding
import ru.taltavia.faktura.multibank.model.CardSmsInformingSettings
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setSpannableText

class RatePlanAdapter(
    private val listener: (
        isDisableCurrentRate: Boolean,
        rate: CardSmsInformingSettings.SmsInformingRateSettings
    ) -> Unit
) :
    RecyclerView.Adapter<RatePlanAdapter.RatePlanHolder>() {

    private val diffUtil = RatePlanDiffUtilCallback()
    /**
     * The differ compares lists with diffUtil and sends row updates to this adapter, so its
     * currentList is the only source of rows.
     */
    private val differ = AsyncListDiffer(this, diffUtil)


    fun updateData(ratePlanList: List<CardSmsInformingSettings.SmsInformingRateSettings>) {
        // Only rates whose informing is true are kept.
        differ.submitList(ratePlanList.filter { it?.informing == true })
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RatePlanHolder {
        return RatePlanHolder(
            RatePlanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }

    // Only one rate can be current: enabling one clears the flag on all others
    private fun onChangeUiItem(position: Int, isDisableCurrentRate: Boolean) {
        // Example: with A current and B off, switching B on clears A and sets B, while switching A
        // off clears only A and leaves no rate current.
        if (isDisableCurrentRate) {
            val newList = differ.currentList
            newList[position].currentRate = false
            differ.submitList(newList)
        } else {
            val newList = differ.currentList
            newList.forEach {
                if (it.currentRate) {
                    it.currentRate = false
                }
            }
            newList[position].currentRate = true
            differ.submitList(newList)
        }
        // Rebinds every row so each switch shows the rewritten currentRate flags.
        notifyDataSetChanged()
    }

    class RatePlanDiffUtilCallback :
        DiffUtil.ItemCallback<CardSmsInformingSettings.SmsInformingRateSettings>() {
        override fun areItemsTheSame(
            oldItem: CardSmsInformingSettings.SmsInformingRateSettings,
            newItem: CardSmsInformingSettings.SmsInformingRateSettings
        ): Boolean {
            // Rows count as the same item when their codes match, even if other fields differ.
            return oldItem.code == newItem.code
        }

        override fun areContentsTheSame(
            oldItem: CardSmsInformingSettings.SmsInformingRateSettings,
            newItem: CardSmsInformingSettings.SmsInformingRateSettings
        ): Boolean {
            // Any field change seen by equals makes the row redraw.
            return oldItem == newItem
        }
    }

    inner class RatePlanHolder(
        private var binding: RatePlanItemBinding,
        private val listener: (
            isDisableCurrentRate: Boolean,
            rate: CardSmsInformingSettings.SmsInformingRateSettings
        ) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CardSmsInformingSettings.SmsInformingRateSettings) {
            binding.ratePlanTitle.text =
                getStringFromRemote(res = R.string.sms_rate, item.serviceName)
            binding.ratePlanDescription.setSpannableText(item.ratePlanInfo)
            // Price is the cost followed by the ruble symbol.
            binding.ratePlanPrice.text = "${item.cost} ${Currency.RUB.currencySymbol}"
            // The price is blanked for a rate whose informing is false.
            if (!item.informing) {
                binding.ratePlanPrice.text = ""
            }

            binding.ratePlanSwitch.isChecked = item.currentRate
            // By the time this runs the switch has already toggled, so !isChecked is true when the
            // user has just turned the rate off.
            binding.ratePlanSwitch.setOnClickListener {
                // The position is read at click time rather than bind time, so the right row is
                // updated.
                this@RatePlanAdapter.onChangeUiItem(
                    bindingAdapterPosition,
                    !binding.ratePlanSwitch.isChecked
                )
                // The listener gets the same off flag together with the rate bound to this row.
                listener.invoke(!binding.ratePlanSwitch.isChecked, item)
            }
        }
    }

    override fun onBindViewHolder(holder: RatePlanHolder, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = differ.currentList.size
}
