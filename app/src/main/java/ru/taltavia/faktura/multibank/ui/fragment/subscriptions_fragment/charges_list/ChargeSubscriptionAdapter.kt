/*
 * Shows subscription charge notes in a RecyclerView, one card per note. The fragment passes a
 * click callback in at construction and later swaps in the whole list through
 * setChargeSubscriptionsList. onBindViewHolder hands each note to its holder. The holder fills the
 * texts, picks an icon and shows the discount card only when the note has a discount period. The
 * callback goes from the adapter to every holder and fires with the note that was tapped.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.ui.view.SumTextView

/**
 * Производит заполнение RecyclerView. Предоставляет доступ к View через ViewHolder.
 * @see androidx.recyclerview.widget.RecyclerView
 * @see androidx.recyclerview.widget.RecyclerView.ViewHolder
 */
class ChargeSubscriptionAdapter(
    private val noticeListener: (SubscriptionNotes) -> Unit
) : RecyclerView.Adapter<ChargeSubscriptionAdapter.ViewHolder>() {

    /**
     * The adapter owns this list. It is filled by copying, so later changes to the caller's list
     * do not reach the adapter without another call to setChargeSubscriptionsList.
     */
    private val chargeSubscriptionList = ArrayList<SubscriptionNotes>()

    class ViewHolder(itemView: View, private val noticeListener: (SubscriptionNotes) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.icon_card_pay)
        val title: TextView = itemView.findViewById(R.id.text_notice)
        val textCategory: TextView = itemView.findViewById(R.id.text_category_notice)
        val amountText: SumTextView = itemView.findViewById(R.id.amount_notice)
        val textExtra: TextView = itemView.findViewById(R.id.text_extra_charge)
        val cardExtra: CardView = itemView.findViewById(R.id.cardExtraCharge)

        // Holders are reused for other rows, so every view is set again on each bind. The click
        // listener is replaced with one that captures the current note, and the discount card is
        // shown or hidden again for the new note.
        fun bindFine(subscriptionCharges: SubscriptionNotes) {
            title.text = subscriptionCharges.fio
            textCategory.text = subscriptionCharges.subscriptionTypeName
            amountText.setSum(subscriptionCharges.amount, Currency.RUB)
            itemView.setOnClickListener {
                noticeListener.invoke(subscriptionCharges)
            }
            image.setImageResource(getImageSubscription(subscriptionCharges))
            val discountPeriod: String? = subscriptionCharges.discountPeriod
            cardExtra.setVisibility(!discountPeriod.isNullOrEmpty())
            // The discount text is set only when the card is visible. A hidden card may still hold
            // an earlier row's text, but that text is not seen.
            if (!discountPeriod.isNullOrEmpty()) {
                textExtra.text =
                    textExtra.resources.getString(R.string.discount_until, subscriptionCharges.discountPeriod)
            }

        }
    }

    /**
     * Replaces the content as a whole. notifyDataSetChanged redraws every row because no per-item
     * diff is computed. Passing an empty list leaves the recycler with no rows.
     */
    fun setChargeSubscriptionsList(subscriptionsList: ArrayList<SubscriptionNotes>) {
        chargeSubscriptionList.clear()
        chargeSubscriptionList.addAll(subscriptionsList)
        notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun getImageSubscription(subscriptionCharges: SubscriptionNotes): Int {
            // Only an exact match with TAXES picks the taxes icon. Any other type name, including
            // null, gets the fines icon.
            return if (subscriptionCharges.subscriptionTypeName == TAXES) R.drawable.ic_taxes_charge
            else R.drawable.ic_fines_charge
        }

        private const val TAXES = "Налоги"
    }

    /**
     * Сообщает RecyclerView о макете, который необходимо отобразить.
     * @see androidx.recyclerview.widget.RecyclerView.ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row gets layout params.
        val itemView = inflater.inflate(R.layout.item_charge_subscription, parent, false)
        return ViewHolder(itemView, noticeListener)
    }


    /**
     * Возвращает размер списка.
     * @see androidx.recyclerview.widget.RecyclerView.Adapter.getItemCount
     */
    override fun getItemCount(): Int {
        return chargeSubscriptionList.size
    }

    /**
     * Заполняет layout с помощью ViewHolder.
     * @see androidx.recyclerview.widget.RecyclerView.Adapter.onBindViewHolder
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView passes a position in the range 0 until getItemCount, so the index stays
        // inside the current list.
        val subscriptionCharges = chargeSubscriptionList[position]
        holder.bindFine(subscriptionCharges)
    }
}
