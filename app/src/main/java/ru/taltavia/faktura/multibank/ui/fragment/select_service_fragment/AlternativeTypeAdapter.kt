/*
 * Lists Order.Type values as rows showing a name and an icon, and hands the tapped type to
 * Callback.selectItem. setItems keeps the caller's list object itself and redraws every row. clear
 * empties that same list in place, so the caller's list is emptied too. Each holder looks up items
 * at its current adapter position when clicked.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.AlternativeTypeItemBinding
import ru.taltavia.faktura.multibank.model.CategoryType
import ru.taltavia.faktura.multibank.model.Order.Type

class AlternativeTypeAdapter(private val callback: Callback) : RecyclerView.Adapter<AlternativeTypeAdapter.AlternativeTypeHolder>() {

    private var items = ArrayList<Type>()

    /**
     * Returns the live backing list; edits made through it are not followed by any notify call, so
     * the rows stay stale until the next notify.
     */
    fun getItems(): ArrayList<Type> {
        return items
    }

    fun setItems(data: ArrayList<Type>) {
        items = data
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlternativeTypeHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AlternativeTypeItemBinding.inflate(inflater, parent, false)
        return AlternativeTypeHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AlternativeTypeHolder, position: Int) {
        holder.bindView(items[position])
    }

    @DrawableRes
    private fun getIcon(type: Type): Int {
        return when (type) {
            Type.TRANSFER_ORG -> CategoryType.ORGANIZATION.icon
            Type.BUDGET -> R.drawable.ic_payment_taxes
            else -> CategoryType.BILLING_ITEM10.icon
        }
    }

    inner class AlternativeTypeHolder(private val binding: AlternativeTypeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The item is looked up at click time, so a list replaced by setItems is reflected
                // without rebinding the listener.
                callback.selectItem(items[bindingAdapterPosition])
            }
        }

        fun bindView(item: Type) {
            binding.alternativeTypeDescribe.text = item.getTypeName(item, "")
            binding.alternativeTypeIcon.setImageResource(getIcon(item))
        }
    }

    interface Callback {
        fun selectItem(item: Type)
    }
}
