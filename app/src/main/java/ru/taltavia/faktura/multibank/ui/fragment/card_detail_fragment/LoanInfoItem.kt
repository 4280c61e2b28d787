/*
 * Appends one loan row per call to the end of a LinearLayout, inflating ItemLoanInfoBinding and
 * hiding the value field it does not use: code rows hide the sum and money rows hide the code.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.view.LayoutInflater
import android.widget.LinearLayout

import ru.taltavia.faktura.multibank.databinding.ItemLoanInfoBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Currency

/**
 * Класс отвечает за добавление строчки на экран информации о кредитах.
 */
class LoanInfoItem {
    companion object {
        @JvmStatic
        fun addItem(layout: LinearLayout, stringRes: Int, sum: Double?, cur: Currency) {

            // A null sum returns early, so no row is added.
            sum?.toDouble() ?: return

            val binding = ItemLoanInfoBinding.inflate(LayoutInflater.from(layout.context))
            binding.loanInfoCode.setVisibility(false)
            binding.loanInfoTextName.text = layout.context.resources.getString(stringRes)
            // The sum view formats the amount together with the given currency.
            binding.loanInfoSum.setSum(sum, cur)
            layout.addView(binding.root)
        }


        @JvmStatic
        fun addCodeItem(layout: LinearLayout, codeName: String, codeValue: String) {

            val binding = ItemLoanInfoBinding.inflate(LayoutInflater.from(layout.context))
            binding.loanInfoSum.setVisibility(false)
            binding.loanInfoTextName.text = codeName
            binding.loanInfoCode.text = codeValue
            layout.addView(binding.root)
        }

    }
}
