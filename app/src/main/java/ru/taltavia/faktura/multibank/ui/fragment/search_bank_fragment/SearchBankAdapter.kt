/*
 * Shows SelectItem rows with a name, a logo and, in multi-select mode, a selection mark. Replacing
 * items redraws the list, and selectedItems decides which marks are visible at bind time. Taps are
 * reported through Callback.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.BankSelectItem
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class SearchBankAdapter(
    private val callback: Callback,
    private val multiplySelect: Boolean
) : RecyclerView.Adapter<SearchBankAdapter.SearchHolder>() {

    /**
     * Shared by every row: each bind passes the current value to loadBankLogo and keeps the value
     * it returns.
     */
    private var imageWorker: ImageWorker? = null

    /**
     * Assigning a new list redraws all rows, but changing the list in place sends no notification,
     * apart from clear().
     */
    var items: ArrayList<SelectItem> = arrayListOf<SelectItem>()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    /**
     * Read only when a row binds in multi-select mode, with no notification of its own, so changes
     * appear once rows rebind; contains relies on SelectItem equality.
     */
    var selectedItems: ArrayList<SelectItem> = arrayListOf<SelectItem>()

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_with_logo, parent, false)
        return SearchHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SearchHolder, position: Int) {
        val item = items[position]
        // Set again on each bind, so a recycled holder reports the item it currently shows. The
        // flip changes only the view, not selectedItems, so a rebind restores the mark from
        // selectedItems.
        holder.itemView.setOnClickListener {
            callback.selectItem(item)
            // Toggle the selection mark locally in multi-select mode
            if (multiplySelect) if (holder.selectIcon.visibility == View.VISIBLE) holder.selectIcon.visibility =
                View.GONE
            else holder.selectIcon.visibility = View.VISIBLE
        }

        // In single-select mode the divider and the mark keep their layout defaults.
        if (multiplySelect) {
            holder.divider.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.item_bg))
            if (selectedItems.contains(item)) holder.selectIcon.visibility = View.VISIBLE
            else holder.selectIcon.visibility = View.GONE
        }
        holder.logoCardView.visibility = View.VISIBLE
        holder.name.text = item.name

        // Items that are not BankSelectItem show ic_another_bank directly, while bank items pass
        // that drawable to loadBankLogo along with their icon.
        if(item is BankSelectItem){
            imageWorker = ImageWorker.loadBankLogo(imageWorker, holder.image, item.icon, R.drawable.ic_another_bank )
        } else {
            holder.image.setImageResource(R.drawable.ic_another_bank)
        }
    }

    class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logoCardView: CardView = itemView.findViewById(R.id.logo_cardView)
        val image: ImageView = itemView.findViewById(R.id.logo)
        val name: TextView = itemView.findViewById(android.R.id.text1)
        val selectIcon: ImageView = itemView.findViewById(R.id.selectIcon)
        val divider: View = itemView.findViewById(R.id.divider)
    }

    interface Callback {
        fun selectItem(selectItem: SelectItem)
    }
}
