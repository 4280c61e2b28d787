/*
 * Currency rate list for the bank info screen, built on CoursesAdapter's binding with local
 * changes. Rate rows are expanded for good, their expand control is hidden, and the secondary
 * colour of the sale and buy sums is gray. The header gets medium padding.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.CurrencyRate
import ru.taltavia.faktura.multibank.model.CurrencyRateMod
import ru.taltavia.faktura.multibank.ui.view.SumTextView
import ru.taltavia.faktura.multibank.util.FakturaApp

class CoursesAboutBankAdapter constructor(
        context: Context?, rates: List<CurrencyRate>?,
        flagsMap: Map<String, Int>
) : CoursesAdapter(context, rates, flagsMap) {

    init {
        // Runs after the parent constructor and replaces its ratesMod with a copy where every item
        // is expanded for good.
        ratesMod = CurrencyRateMod.expendAllForever(ratesMod)
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
            payloads: List<Any>
    ) {
        // The colour is set before the parent binds the row.
        if (holder is RateListItem) {
            setCoinColorItems(holder.itemView)
        }

        super.onBindViewHolder(holder, position, payloads)

        // The padding comes from the padding_medium dimension and is read through the application
        // context on every bind.
        val pad = FakturaApp.getContext().resources.getDimension(R.dimen.padding_medium).toInt()

        if (holder is RateListItem) {
            // not expandable
            holder.expend.visibility = View.GONE
        } else if (holder is HeaderItem) {
            // big header
            holder.itemContainer.setPadding(pad, pad, 0, pad)
            // Only the sale column keeps right padding; the buy column's padding is cleared.
            holder.rateSale.setPadding(0, 0, pad, 0)
            holder.rateBuy.setPadding(0, 0, 0, 0)
        }
    }

    private fun setCoinColorItems(itemView: View) {
        val coinSale = itemView.findViewById<SumTextView>(R.id.sale)
        val coinBuy = itemView.findViewById<SumTextView>(R.id.buy)
        coinSale.setSecondColor(R.color.gray_standart)
        coinBuy.setSecondColor(R.color.gray_standart)
    }
}
