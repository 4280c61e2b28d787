/*
 * Shows the paged SBP subscriptions in a RecyclerView with a single row type and reports taps
 * through onItemClick. Items come from the pager through PagingDataAdapter.
 * FreeDocDiffUtilCallback matches rows by subscriptionId and compares their contents with equals.
 * Each holder binds a title, a background colour and a click listener.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import kotlin.random.Random

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemSbpSubscriptionBinding

class SbpSubscriptionsAdapter(
    private val onItemClick: (SbpSubscription) -> Unit
) : PagingDataAdapter<SbpSubscription, SbpSubscriptionsAdapter.SbpSubscriptionHolder>(
    FreeDocDiffUtilCallback()
) {

    override fun onBindViewHolder(holder: SbpSubscriptionHolder, position: Int) {
        // Binds only when getItem returns an item for this position.
        getItem(position)?.let { sbpSubscription -> holder.bind(sbpSubscription) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SbpSubscriptionHolder {
        val binding =
            ItemSbpSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SbpSubscriptionHolder(binding, onItemClick, parent.context)
    }

    class SbpSubscriptionHolder(
        private var binding: ItemSbpSubscriptionBinding,
        private val onItemClick: (SbpSubscription) -> Unit,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(sbpSubscription: SbpSubscription) {
            itemView.tag = sbpSubscription
            // Picks one of four icon background colours at random
            val color = when (Random.nextInt(1, 5)) {
                1 -> context.resources.getColor(R.color.subs_color_1)
                2 -> context.resources.getColor(R.color.subs_color_2)
                3 -> context.resources.getColor(R.color.subs_color_3)
                4 -> context.resources.getColor(R.color.subs_color_4)
                else -> context.resources.getColor(R.color.subs_color_1)
            }
            binding.iconCardViewBackground.setBackgroundColor(color)
            binding.title.text = sbpSubscription.tradeName
            // The listener captures the subscription from this bind and replaces any earlier one
            // on a recycled holder.
            binding.cardView.setOnClickListener {
                onItemClick.invoke(sbpSubscription)
            }
        }
    }

    class FreeDocDiffUtilCallback : DiffUtil.ItemCallback<SbpSubscription>() {
        override fun areItemsTheSame(oldItem: SbpSubscription, newItem: SbpSubscription): Boolean {
            return oldItem.subscriptionId == newItem.subscriptionId
        }

        override fun areContentsTheSame(
            oldItem: SbpSubscription,
            newItem: SbpSubscription
        ): Boolean {
            // Relies on the equals of SbpSubscription; rows whose contents match are not rebound.
            return oldItem == newItem
        }
    }

    /**
     * Every position returns the same type, so all rows share one holder pool.
     */
    override fun getItemViewType(position: Int): Int {
        return FREE_DOC_CONSTANT
    }

    companion object {
        private const val FREE_DOC_CONSTANT = 1
    }
}
