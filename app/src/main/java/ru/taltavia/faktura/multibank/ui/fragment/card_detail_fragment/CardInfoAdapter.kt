/*
 * Shows a list of CardLoanInfo entries in a RecyclerView. Each row is inflated from
 * ItemCardInfoBinding, and its holder fills in an optional title, a name and a value formatted by
 * the entry's code type.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.databinding.ItemCardInfoBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.CardLoanInfo

class CardInfoAdapter(val codes: ArrayList<CardLoanInfo>) :
    RecyclerView.Adapter<CardInfoAdapter.CardInfoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardInfoHolder {
        val binding: ItemCardInfoBinding =
            ItemCardInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardInfoHolder(binding)
    }

    override fun getItemCount(): Int = codes.size

    override fun onBindViewHolder(holder: CardInfoHolder, position: Int) {
        holder.bindText(codes[position])
    }

    inner class CardInfoHolder(val binding: ItemCardInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every bind, including binds of recycled holders, so every view is set again from
         * the entry.
         */
        fun bindText(code: CardLoanInfo) {
            // A null title hides the view without clearing its text, so leftover text from a
            // recycled row stays hidden.
            binding.textTitle.setVisibility(code.title != null)
            code.title?.let { binding.textTitle.text = it }
            binding.cardInfoTextName.text = code.name
            // Code type 0 is a sum with currency, 4 is a percentage, anything else is plain text
            when (code.codeType) {
                0 -> binding.cardInfoSum.setSumWithCurrencyColor(
                    code.value,
                    code.currency
                )
                4 -> {
                    val value = code.value
                    // A fractional remainder keeps the decimals with a comma separator, so 12.5
                    // becomes "12,5 %". A whole value such as 7.0 takes the else branch and
                    // becomes "7 %".
                    binding.cardInfoSum.text = if (value != null && value % 1 > 0.0) {
                        value.toString().replace('.', ',') + " %"
                    } else {
                        "${value?.toInt()} %"
                    }
                }
                else -> binding.cardInfoSum.text = code.textValue
            }
        }
    }
}
