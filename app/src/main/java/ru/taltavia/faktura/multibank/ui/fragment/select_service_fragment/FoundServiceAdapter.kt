/*
 * Shows found services with name, account, provider, debt and amount due, with both sums in
 * roubles and a category icon. A tapped service goes to Callback.selectItem. setItems keeps the
 * caller's list object, and clear empties it in place. All per-row work happens in
 * onBindViewHolder, which also sets the row's click listener. A single ImageWorker field is passed
 * into every icon load and replaced by the one loadPfmIcon returns.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_service_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemServiceSelectBinding
import ru.taltavia.faktura.multibank.model.Currency
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * Адаптер со списком услуг
 */
class FoundServiceAdapter(private val callback: Callback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items = ArrayList<FoundService>()

    fun getItems(): ArrayList<FoundService> {
        return items
    }

    fun setItems(data: ArrayList<FoundService>) {
        items = data
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemServiceSelectBinding.inflate(inflater, parent, false)
        return FoundServiceHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Reset on every bind because holders are recycled; the lambda captures the item object
        // itself, not a position.
        holder.itemView.setOnClickListener { callback.selectItem(item) }

        // The cast holds because onCreateViewHolder only ever creates FoundServiceHolder.
        val b: ItemServiceSelectBinding = (holder as FoundServiceHolder).binding
        b.name.text = item.name
        b.account.text = item.accNameAndOwner
        b.provider.text = item.providerName

        // A null sum is treated as 0.0. For example, a null debtSum becomes 0.0 and is then passed
        // to NumberUtils.isZero, which decides whether the sum view and its caption are shown.
        val debtSum = if (item.debtSum != null) item.debtSum else 0.0
        b.debt.setSum(debtSum, Currency.RUB)
        b.debt.setVisibility(!NumberUtils.isZero(debtSum))
        b.debtDescription.setVisibility(!NumberUtils.isZero(debtSum))

        // Same rule for the amount due: the sum view and its caption are always shown or hidden
        // together.
        val orderSum = if (item.orderSum != null) item.orderSum else 0.0
        b.toPayment.setSum(orderSum, Currency.RUB)
        b.toPayment.setVisibility(!NumberUtils.isZero(orderSum))
        b.toPaymentDescription.setVisibility(!NumberUtils.isZero(orderSum))

        b.pfmImage.setVisibility(true)
        b.pfmImage.updateBg(item.icon)
        // The previous worker is passed in and the returned one is stored, so one field is shared
        // by every row this adapter binds. A null icon gives a null icon path.
        pfmImageWorker = ImageWorker.loadPfmIcon(pfmImageWorker, item.icon?.icon, b.pfmImage)
    }

    class FoundServiceHolder(val binding: ItemServiceSelectBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Загрузчик иконок, переиспользуется между привязками элементов
     */
    private var pfmImageWorker: ImageWorker? = null

    interface Callback {
        /**
         * Выбрали услугу
         * @param item Услуга
         */
        fun selectItem(item: FoundService)
    }
}
