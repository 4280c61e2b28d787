/*
 * Fills a short RecyclerView on the main page with service cells and product rows: an optional
 * new-product tile, an optional new-deposit tile, product rows or an empty-state cell, and a
 * trailing more-products cell. Before data arrives the adapter is in stub mode and shows three
 * placeholder cells; setItems switches it to data mode and reloadData switches it back.
 * getItemViewType places the service cells by position, and setItems pads the front of the list
 * with dummy Card entries so that items[position] still lines up with real products. Taps from
 * every cell go to the Callback.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.finance

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemDepositBinding
import ru.taltavia.faktura.multibank.databinding.ItemFinanceBinding
import ru.taltavia.faktura.multibank.databinding.ItemMoreProductBinding
import ru.taltavia.faktura.multibank.databinding.ItemNewProductBigBinding
import ru.taltavia.faktura.multibank.databinding.ItemNewProductBinding
import ru.taltavia.faktura.multibank.databinding.ItemNoFinanceBinding
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.NewProductPlaceType
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.piechart.utils.Utils

class FinanceAdapter(private val callback: Callback,
                     private val allowShowProductShowcaseFragment: Boolean,
                     private val newProductPlaceType: NewProductPlaceType,
                     private val shouldShowNewDeposit: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the very list passed to setItems, not a copy, so the dummy entries added there also
     * appear in the caller's list.
     */
    var items = ArrayList<Product>()
        private set

    private var imageWorker: ImageWorker? = null

    /**
     * True until setItems runs and again after reloadData; while set, getItemCount reports
     * STUB_ITEMS_NUMBER and rows bind as placeholders.
     */
    private var isStub = true
    /**
     * Set only when setItems gets an empty list.
     */
    private var isNoFinance = false
    /**
     * Fixed at construction: the new-product tile takes position 0 only when the showcase is
     * allowed and the placement is one of these four.
     */
    private val newProductExist = allowShowProductShowcaseFragment &&
            (newProductPlaceType == NewProductPlaceType.IN_FINANCE ||
                    newProductPlaceType == NewProductPlaceType.DEFAULT ||
                    newProductPlaceType == NewProductPlaceType.OLD_TYPE ||
                    newProductPlaceType == NewProductPlaceType.UNKNOWN)

    companion object {
        const val NEW_PRODUCT = 0
        const val FINANCE = 1
        const val NO_FINANCE = 2
        const val MORE_PRODUCT = 3
        // Mutable and kept in the companion object, so one value is shared by every adapter
        // instance; setItems rewrites it on each call.
        private var MAX_ITEMS_NUMBER = 5
        const val NEW_DEPOSIT = 6

        const val STUB_ITEMS_NUMBER = 3
    }

    fun setItems(data: ArrayList<Product>) {
        // Four visible cells for IN_STORY and UNDER_FINANCE, five for any other placement.
        MAX_ITEMS_NUMBER = if (newProductPlaceType == NewProductPlaceType.IN_STORY ||
                newProductPlaceType == NewProductPlaceType.UNDER_FINANCE
        ) 4 else 5
        isStub = false
        items = data
        // Placeholder entries take the positions of the service cells
        if (data.isEmpty()) {
            isNoFinance = true
            items.add(0, Card())
        }
        // Each dummy goes to index 0, so the dummies end up in reverse order of insertion; that
        // does not matter because service cells never read items.
        if (newProductExist) {
            items.add(0, Card())
        }
        if (shouldShowNewDeposit) {
            items.add(0, Card())
        }
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * The flags are reset before clear() notifies, so the refresh already shows three stub cells
     * instead of an empty list.
     */
    fun reloadData() {
        isStub = true
        isNoFinance = false
        clear()
    }

    /**
     * Checked in order, first match wins. Example with both tiles, a limit of 5 and five products:
     * items has 7 entries, getItemCount gives 5, and positions 0 to 4 map to NEW_PRODUCT,
     * NEW_DEPOSIT, FINANCE (items[2]), FINANCE (items[3]), MORE_PRODUCT.
     */
    override fun getItemViewType(position: Int) = when {
        position == 0 && newProductExist -> NEW_PRODUCT
        position == MAX_ITEMS_NUMBER - 1 -> MORE_PRODUCT
        shouldShowNewDeposit && (newProductExist && position == 1 || !newProductExist && position == 0) -> NEW_DEPOSIT
        // With an empty product list, every cell not claimed above shows as NO_FINANCE.
        isNoFinance -> NO_FINANCE
        else -> FINANCE
    }

    /**
     * The more-products cell exists only once the padded list reaches the limit: with three
     * entries and a limit of 5, positions 0 to 2 exist and position 4 is never requested.
     */
    override fun getItemCount() = if (isStub) STUB_ITEMS_NUMBER else
        if (items.size < MAX_ITEMS_NUMBER) items.size else MAX_ITEMS_NUMBER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // IN_FINANCE and DEFAULT get the big tile; OLD_TYPE and UNKNOWN, the other placements that
        // enable the tile, get the compact one.
        NEW_PRODUCT -> if ((newProductPlaceType == NewProductPlaceType.IN_FINANCE) ||
                (newProductPlaceType == NewProductPlaceType.DEFAULT))
            NewProductBigHolder(ItemNewProductBigBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else
            NewProductHolder(ItemNewProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        NEW_DEPOSIT -> NewDepositHolder(ItemDepositBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback)
        NO_FINANCE -> NoFinanceHolder(ItemNoFinanceBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        MORE_PRODUCT -> MoreProductHolder(ItemMoreProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> FinanceProductHolder(ItemFinanceBinding.inflate(LayoutInflater.from(parent.context), parent, false), callback, imageWorker)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewProductBigHolder -> holder.bind(isStub, callback)
            is NewProductHolder -> holder.bind(isStub, callback)
            is NewDepositHolder -> holder.bind()
            is NoFinanceHolder -> holder.bind(allowShowProductShowcaseFragment, callback)
            is MoreProductHolder -> holder.bind(callback)
            else -> {
                holder as FinanceProductHolder
                // In stub mode items is empty, so the row must not index it.
                if (isStub) {
                    holder.bindStub()
                } else {
                    // The index is valid because setItems put a dummy in front for every service
                    // cell before this position.
                    val item = items[position]
                    holder.bind(item)
                }
            }
        }
    }

    /**
     * Compact new-product tile: while loading it is grey and flat with a dimmed cross icon; once
     * loaded it is white, raised and clickable.
     */
    class NewProductHolder(val binding: ItemNewProductBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(isStub: Boolean, callback: Callback) {
            if (isStub) {
                binding.itemNewProductCard.setCardBackgroundColor(Utils.getColor(FakturaApp.getContext(), R.color.new_app_E7EAED))
                binding.itemNewProductCard.cardElevation = 0F
                binding.newProductCrossIcon.setColorFilter(Utils.getColor(FakturaApp.getContext(), R.color.new_product_cross_disable_color))
            } else {
                binding.itemNewProductCard.setCardBackgroundColor(Utils.getColor(FakturaApp.getContext(), R.color.white))
                binding.itemNewProductCard.cardElevation = 24F
                binding.newProductCrossIcon.setColorFilter(Utils.getColor(FakturaApp.getContext(), R.color.transparent_color))
                binding.root.setOnClickListener { callback.clickNewProduct() }
            }
        }
    }

    /**
     * Large new-product tile: while loading, its content is hidden behind a shimmering stub view;
     * once loaded, the shimmer stops, the content shows and the tile becomes clickable.
     */
    class NewProductBigHolder(val binding: ItemNewProductBigBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(isStub: Boolean, callback: Callback) {
            if (isStub) {
                binding.itemNewProductBigContainer.visibility = View.GONE
                binding.itemNewProductBigCard.setCardBackgroundColor(Utils.getColor(FakturaApp.getContext(), R.color.new_app_E7EAED))
                binding.shimmerNewProduct.startShimmerAnimation()
                binding.newProductStub.visibility = View.VISIBLE
            } else {
                binding.itemNewProductBigContainer.visibility = View.VISIBLE
                binding.itemNewProductBigContainer.setBackgroundResource(R.drawable.accent_selectable_background)
                binding.shimmerNewProduct.stopShimmerAnimation()
                binding.newProductStub.visibility = View.GONE
                binding.root.setOnClickListener { callback.clickNewProduct() }
            }
        }
    }

    class NoFinanceHolder(val binding: ItemNoFinanceBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(allowShowProductShowcaseFragment: Boolean, callback: Callback) {
            // The empty-state cell opens the new-product flow only when the showcase is allowed.
            if (allowShowProductShowcaseFragment) binding.root.setOnClickListener { callback.clickNewProduct() }
        }
    }

    class MoreProductHolder(val binding: ItemMoreProductBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(callback: Callback) {
            binding.root.setOnClickListener { callback.clickMoreProduct() }
        }
    }

    class NewDepositHolder(val binding: ItemDepositBinding, val callback: Callback) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once when the holder is created, not on each bind.
         */
        val url: String = getStringFromRemote("deposit_background_url")

        fun bind() {
            binding.root.setOnClickListener { callback.clickNewDeposit() }
            // With a URL, Glide shows the accent colour while loading and the bundled drawable on
            // failure; with none, the bundled drawable is set directly.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(binding.root.context)
                        .load(url)
                        .placeholder(R.color.accent_color)
                        .error(R.drawable.new_deposit)
                        .into(binding.imageViewDeposit)
            } else {
                binding.imageViewDeposit.setImageResource(R.drawable.new_deposit)
            }
        }
    }

    /**
     * The adapter's cells call the three click methods; selectItem takes a chosen product.
     */
    interface Callback {
        fun clickNewProduct()
        fun clickNewDeposit()
        fun clickMoreProduct()
        fun selectItem(product: Product)
    }
}
