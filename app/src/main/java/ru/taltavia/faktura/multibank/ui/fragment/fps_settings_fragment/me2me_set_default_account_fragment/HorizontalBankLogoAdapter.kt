/*
 * Shows up to six selectable bank logos in a RecyclerView, choosing for each position among a logo
 * cell, a logo-with-name cell and a "more" cell. Assigning items trims and reverses the list.
 * getItemViewType then picks the cell from the list size and position, and onBindViewHolder binds
 * it and routes clicks to the Callback. Every holder shares one imageWorker field for loading
 * logos. OverlapDecoration is a separate item decoration that makes neighbouring cells overlap.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.me2me_set_default_account_fragment

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemBankBinding
import ru.taltavia.faktura.multibank.databinding.ItemMe2meBankLogoWithNameBinding
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class HorizontalBankLogoAdapter(
    private val callback: Callback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val ICON = 0
        const val ICON_WITH_NAME = 1
        /**
         * These view-type values are also the keys RecyclerView uses to pool holders, so a holder
         * styled as the "more" cell is reused only for that type.
         */
        const val ICON_MORE_ITEM = 2
        /**
         * MAX_COUNT_ITEMS is five, so only a full six-item list gets a "more" cell at position 0.
         */
        const val MAX_COUNT_ITEMS = 5
    }

    /**
     * The whole adapter shares this one worker: each logo load passes in the current value and
     * stores the one loadBankLogo returns.
     */
    private var imageWorker: ImageWorker? = null

    // Keeps at most the first six items and stores them in reverse order
    var items: ArrayList<SelectItem> = ArrayList()
        set(value) {
            // With fewer than six items, data is the caller's own list, so the reverse below
            // reorders that list too.
            var data = value
            if (data.size >= 6) {
                val list = arrayListOf<SelectItem>()
                // Example: eight items keep indices 0 to 5; after reversing, position 0 holds
                // original item 5 and position 5 holds item 0.
                for (i in 0..5) list.add(data[i])
                data = list
            }
            field = data
            field.reverse()
            notifyDataSetChanged()
        }

    fun clear() {
        // Empties the list held in items rather than replacing it.
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ICON -> BankHolder(ItemBankBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ICON_WITH_NAME -> SearchHolder(ItemMe2meBankLogoWithNameBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // This uses the same layout as ICON but is a distinct type, so the background and
            // scale type that bind() sets stay on holders pooled for this type.
            ICON_MORE_ITEM -> BankHolder(ItemBankBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> BankHolder(ItemBankBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // A single bank is shown with its name, and this check comes first, so a one-item list
            // never gets the "more" cell.
            items.size == 1 -> ICON_WITH_NAME
            // The setter caps the list at six, so this holds only at position 0 of a six-item
            // list.
            items.size > MAX_COUNT_ITEMS && position == 0 -> ICON_MORE_ITEM
            else -> ICON
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            ICON_MORE_ITEM -> {
                if (holder is BankHolder) {
                    // The "more" cell still reports the item at position 0, the sixth kept item,
                    // to the callback.
                    holder.itemView.setOnClickListener { callback.selectItem(item) }
                    holder.bind()
                }
            }
            ICON_WITH_NAME -> {
                // The logo-with-name cell gets no click listener.
                if (holder is SearchHolder) {
                    holder.bind(item)
                }
            }
            ICON -> {
                if (holder is BankHolder) {
                    holder.itemView.setOnClickListener { callback.selectItem(item) }
                    holder.bind(item)
                }
            }
        }
    }

    inner class BankHolder(val binding: ItemBankBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectItem) {
            if (item is BankSelectItem) {
                // Only a BankSelectItem carries an icon to load; any other item shows
                // ic_another_bank.
                imageWorker = ImageWorker.loadBankLogo(imageWorker, binding.bankLogo, item.getIcon(), R.drawable.ic_another_bank)
            } else {
                binding.bankLogo.setImageResource(R.drawable.ic_another_bank)
            }
        }

        /**
         * Styles the "more" cell with a card background and an icon centred without scaling.
         */
        fun bind() {
            binding.bottomCardView.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.total_bg))
            binding.bankLogo.scaleType = ImageView.ScaleType.CENTER
            binding.bankLogo.setImageResource(R.drawable.ic_more_item_accent_color_small)
        }
    }

    inner class SearchHolder(val binding: ItemMe2meBankLogoWithNameBinding) : RecyclerView.ViewHolder(binding.root) {
        val image: ImageView = binding.logoMe2meBankLogoWithName
        val name: TextView = binding.bankNameMe2meBankLogoWithName
        fun bind(item: SelectItem) {
            name.text = item.getName()
            if (item is BankSelectItem) {
                imageWorker = ImageWorker.loadBankLogo(imageWorker, image, item.getIcon(), R.drawable.ic_another_bank)
            } else {
                image.setImageResource(R.drawable.ic_another_bank)
            }
        }
    }

    interface Callback {
        fun selectItem(selectItem: SelectItem)
    }

    class OverlapDecoration(
        context: Context,
        @DimenRes dimension: Int
    ) : RecyclerView.ItemDecoration() {

        /**
         * getDimension yields pixels as a float, and toInt truncates, so 12.7 px becomes 12.
         */
        private val overlap: Int = context.resources.getDimension(dimension).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Every cell except the last adapter position gets a negative left offset, so it
            // extends over its left neighbour by overlap pixels. A null adapter counts as zero
            // items.
            if (itemPosition != (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.left = -overlap
            }
        }
    }
}
