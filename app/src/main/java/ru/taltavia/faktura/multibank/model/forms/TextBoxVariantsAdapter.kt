/*
 * Lists preset amount variants as tappable chips tied to an EditText. Tapping a chip writes its
 * formatted value into the field, logs an analytics event and marks only that chip as selected.
 * Selection is kept in each VariantItem's selected flag, which bind reads to pick colors, and any
 * focus change on the field clears every flag. Each change redraws the whole list with
 * notifyDataSetChanged instead of updating single items.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemVariantBinding
import ru.taltavia.faktura.multibank.model.VariantItem
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class TextBoxVariantsAdapter(
    private val editText: EditText
) : RecyclerView.Adapter<TextBoxVariantsAdapter.TextBoxVariantHolder>() {

    /**
     * Assigning a new list redraws everything. clear() later empties this same list object, so a
     * caller still holding it sees it emptied too.
     */
    var items: ArrayList<VariantItem> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    init {
        // Fires when focus is both gained and lost, so typing in the field by hand removes the
        // highlight from every chip.
        editText.setOnFocusChangeListener { _, _ ->
            items.forEach { variant ->
                variant.selected = false
            }
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TextBoxVariantHolder {
        val itemBinding = ItemVariantBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TextBoxVariantHolder(itemBinding)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: TextBoxVariantHolder,
        position: Int
    ) {

        holder.itemView.setOnClickListener {
            // One formatted string goes into both the analytics bundle and the field, matching the
            // text that bind shows on the chip.
            val value = NumberUtils.formatNumber(items[position].value)
            val bundle = Bundle()
            bundle.putString("category", value)
            Analytics.logEvent("click_prepaid_button", bundle)
            editText.setText(value)
            // Every chip is deselected first so that at most one stays highlighted. The full
            // redraw then recolors both the old chip and the new one.
            items.forEach { variant ->
                variant.selected = false
            }
            items[position].selected = true
            notifyDataSetChanged()
        }
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class TextBoxVariantHolder(
        val binding: ItemVariantBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(variantItem: VariantItem) {
            binding.itemVariantTitle.setText(NumberUtils.formatNumber(variantItem.value))
            if (variantItem.selected) {
                binding.itemVariantTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                binding.itemVariantBackground.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.app_blue))
            } else {
                binding.itemVariantTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_3D4047))
                binding.itemVariantBackground.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.new_app_80E7EAED))
            }
        }
    }

}
