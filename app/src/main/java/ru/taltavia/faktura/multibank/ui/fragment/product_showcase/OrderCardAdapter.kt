/*
 * Lists card products for ordering, each row showing the logo twice (plain and in the blur view),
 * the name, an HTML description and an optional bank name. Tapping the row or its description
 * passes that product to the click callback given to the constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemOrderCardBinding
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.setVisibility

class OrderCardAdapter constructor(
    private val productList: ArrayList<CardProduct>,
    private val clickListener: (cardProduct: CardProduct) -> Unit
) : RecyclerView.Adapter<OrderCardAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemOrderCardBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        return ViewHolder(binding, clickListener)
    }

    override fun getItemCount(): Int = productList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = productList[position]
        holder.bindView(product)
    }

    inner class ViewHolder constructor(
        val binding: ItemOrderCardBinding,
        private val clickListener: (cardProduct: CardProduct) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the worker returned by the latest loadCardDesign call so the next load can receive
         * it.
         */
        private var imageWorker: ImageWorker? = null

        fun bindView(cardProduct: CardProduct) {
            imageWorker = ImageWorker.loadCardDesign(imageWorker, cardProduct.logo, binding.image)
            // The second load receives the worker from the first, and only the worker from this
            // blur load is kept for the next bind.
            imageWorker = ImageWorker.loadCardDesign(imageWorker, cardProduct.logo, binding.blur)
            binding.textProductName.text = cardProduct.name
            // Lets links inside the HTML description respond to taps; the description also has its
            // own click listener below that opens the product.
            binding.textProductDetail.movementMethod = LinkMovementMethod.getInstance()
            binding.textProductDetail.text = UiUtils.getHtmlFromString(cardProduct.description)
            binding.textProductDetail.setOnClickListener { clickListener(cardProduct) }
            // An empty or null bank name hides the view, so a recycled holder does not show
            // an earlier product's name.
            if (!TextUtils.isEmpty(cardProduct.bankName)) {
                binding.bankName.setVisibility(true)
                binding.bankName.text = cardProduct.bankName
            } else {
                binding.bankName.setVisibility(false)
            }
            itemView.setOnClickListener {
                clickListener(cardProduct)
            }
        }
    }
}
