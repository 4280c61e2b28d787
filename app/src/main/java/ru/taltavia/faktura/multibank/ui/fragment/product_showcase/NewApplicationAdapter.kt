/*
 * Renders a fixed list of ProductToOpen entries as tappable rows, each showing the entry's icon
 * and title, and reports a tap to the ApplicationListener given at construction.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemNewProductApplicationBinding

/**
 * The list is read as given and is not modified in this class, so the row count stays
 * dataList.size for the adapter's life.
 */
class NewApplicationAdapter constructor(
    private val dataList: List<ProductToOpen>,
    val listener: ApplicationListener
) : RecyclerView.Adapter<NewApplicationAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNewProductApplicationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(dataList[position])
    }

    override fun getItemCount(): Int = dataList.size

    class ViewHolder(
        private val binding: ItemNewProductApplicationBinding,
        val listener: ApplicationListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindView(data: ProductToOpen) {
            binding.iconApplication.setImageResource(data.image)
            binding.textApplication.setText(data.title)
            // The click listener captures this row's data, so rebinding a recycled holder replaces
            // it with the new entry.
            binding.constrainItem.setOnClickListener { listener.clickItem(data) }
        }
    }
}
