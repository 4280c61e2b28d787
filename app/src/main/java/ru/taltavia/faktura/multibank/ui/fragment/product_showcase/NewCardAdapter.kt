/*
 * Shows up to six card products as cards with logo, name and bank name, starting with six
 * shimmering placeholders until data is first assigned. Setting data leaves placeholder mode for
 * good and redraws every row; onBindViewHolder then binds the product, widens the last row's end
 * margin and switches between placeholder and content views. Each holder keeps the ImageWorker
 * returned for its last logo load and passes it to the next one.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemNewProductCardBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.CardProduct
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class NewCardAdapter(private val clickListener: (cardProduct: CardProduct) -> Unit) :
    RecyclerView.Adapter<NewCardAdapter.ViewHolder>() {

    companion object {
        private const val MAX_NUMBER_CARD = 6
    }

    /**
     * True until data is first set; no code path turns it back on.
     */
    private var isStub = true

    var data: ArrayList<CardProduct> = ArrayList()
        set(value) {
            isStub = false
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNewProductCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (isStub) holder.bindStub() else {
            val cardProduct = data[position]
            holder.bindViewData(cardProduct)
            // Only the last visible row gets the end margin; bindViewData restores the inflated
            // params first, so a recycled holder does not keep that margin in another position.
            if (position == itemCount - 1) holder.setLastPadding()
        }
        holder.setVisibilityView(isStub)
    }

    /**
     * Placeholder mode always shows six rows; with data the count is capped at six, e.g. 3
     * products give 3 rows and 10 products give 6, and an empty list gives 0.
     */
    override fun getItemCount(): Int = if (!isStub && data.size < MAX_NUMBER_CARD) data.size else MAX_NUMBER_CARD

    inner class ViewHolder(
        private val binding: ItemNewProductCardBinding,
        private val clickListener: (cardProduct: CardProduct) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private var imageWorker: ImageWorker? = null

        /**
         * Captured once from the inflated layout so bindViewData can undo what setLastPadding
         * changed.
         */
        private val defaultEndToEnd =
            (binding.cardNewProduct.layoutParams as ConstraintLayout.LayoutParams).endToEnd
        private val defaultMarginEnd =
            (binding.cardNewProduct.layoutParams as ConstraintLayout.LayoutParams).marginEnd

        fun bindViewData(cardProduct: CardProduct) {
            // Stops the placeholder animation that bindStub may have started on this recycled
            // holder.
            binding.shimmerCard.stopShimmerAnimation()
            val params = binding.cardNewProduct.layoutParams as ConstraintLayout.LayoutParams
            params.endToEnd = defaultEndToEnd
            params.marginEnd = defaultMarginEnd
            imageWorker = ImageWorker.loadCardDesign(imageWorker, cardProduct.logo, binding.image)
            binding.productName.text = cardProduct.name
            // The bank name is never null (CardProduct reads it with optString), so the text is
            // always replaced here.
            cardProduct.bankName?.let {
                binding.bankName.text = it
                binding.bankName.setVisibility(true)
            }
            binding.cardNewProduct.setOnClickListener {
                clickListener(cardProduct)
            }
        }

        fun setLastPadding() {
            val params = binding.cardNewProduct.layoutParams as ConstraintLayout.LayoutParams
            // Zero is ConstraintLayout's parent id, so the card is constrained to the parent's end
            // and then pushed in by padding_medium.
            params.endToEnd = 0
            params.marginEnd = itemView.context.resources
                .getDimension(R.dimen.padding_medium)
                .toInt()
        }

        fun bindStub() {
            binding.shimmerCard.startShimmerAnimation()
        }

        /**
         * Placeholder rows show only the shimmer; data rows hide it and show the name and the
         * card.
         */
        fun setVisibilityView(isStub: Boolean){
            binding.shimmerCard.setVisibility(isStub)
            binding.productName.setVisibility(!isStub, false)
            binding.cardNewProduct.setVisibility(!isStub)
        }
    }
}
