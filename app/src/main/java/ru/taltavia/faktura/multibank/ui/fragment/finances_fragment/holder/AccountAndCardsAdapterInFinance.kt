/*
 * Shows one account followed by its cards in a RecyclerView, diffing each new list off the main
 * thread with AsyncListDiffer. updateData puts the account first, and getItemViewType picks
 * ACCOUNT or CARD from each item's runtime type. Both holder types inflate the same swipeable
 * layout. Each holder wires the shared click listener to the row and its swipe actions, tags the
 * root with the product, and sets action buttons, sums, dates and status from the product.
 * ProductsDiffUtilCallback matches items by product id and rebinds only when one of its listed
 * display fields changes.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemAccountLoanDepositWithActionsBinding
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.CardType
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.ui.inner.SwipeRecyclerViewHolder
import ru.taltavia.faktura.multibank.util.NumberUtils
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.image.ImageWorker

/**
 * isBrokerage only selects the account logo, while loyaltyImageWorker and currentBankId only reach
 * the bonus block of card rows.
 */
class AccountAndCardsAdapterInFinance(
    private val listener: View.OnClickListener?,
    private var loyaltyImageWorker: ImageWorker?,
    private var isBrokerage: Boolean,
    private val currentBankId: Long,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All item reads go through differ.currentList, which changes only once a submitted diff has
     * been applied, so positions and counts match what the adapter has announced.
     */
    private val differ: AsyncListDiffer<Product> =
        AsyncListDiffer(this, ProductsDiffUtilCallback())

    /**
     * The account always lands at position 0 and the cards follow in the given order; an empty
     * card list yields a one-row list.
     */
    fun updateData(account: Account, newData: List<Card>) {
        val list = mutableListOf<Product>(account)
        list.addAll(newData)
        differ.submitList(list)
    }

    /**
     * Any item that is not an Account is treated as a card row.
     */
    override fun getItemViewType(position: Int): Int =
        if (differ.currentList[position] is Account) ACCOUNT else CARD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAccountLoanDepositWithActionsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Any view type other than ACCOUNT produces a CardHolder.
        return when (viewType) {
            ACCOUNT -> AccountHolder(binding, listener, isBrokerage)
            else -> CardHolder(binding, listener, currentBankId)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val product = differ.currentList[position]
        // The second argument is true when at least one card follows the account; for example, an
        // account with two cards gives itemCount 3.
        if (holder is AccountHolder && product is Account) {
            holder.bind(
                product,
                itemCount > 1
            )
        } else {
            // Card rows reach this branch; the view type from getItemViewType pairs a CardHolder
            // with a Card here.
            val cardHolder = holder as CardHolder
            cardHolder.bind(product as Card, loyaltyImageWorker)
        }
    }

    override fun getItemCount(): Int = differ.currentList.size

    class AccountHolder(
        private val binding: ItemAccountLoanDepositWithActionsBinding,
        private val listener: View.OnClickListener?,
        private val isBrokerage: Boolean
    ) : SwipeRecyclerViewHolder(binding.root, listener) {

        fun bind(account: Account, accountHaveCards: Boolean) {
            with(binding) {
                // Raises the swipeable content to the front of its parent's children, so it draws
                // over its siblings.
                swipeableContent.root.bringToFront()
                listener?.let { swipeableContent.root.setOnClickListener(it) }
                actions.showBtn.setOnClickListener(listener)
                actions.hideBtn.setOnClickListener(listener)
                actions.renameBtn.setOnClickListener(listener)
                actions.deleteBtn.setOnClickListener(listener)
                root.setTag(R.id.tag_req_key, account)
                // The position tag is 0 for every row, whether account or card.
                root.setTag(R.id.tag_position, 0)

                actions.showBtn
                // At most one of show and hide is visible: a hidden account offers show, a visible
                // one offers hide, and both are gone when visibility cannot be changed.
                if (account.canChangeVisibility()) {
                    actions.showBtn.isVisible = account.isHidden
                    actions.hideBtn.isVisible = !account.isHidden
                } else {
                    actions.showBtn.isVisible = false
                    actions.hideBtn.isVisible = false
                }
                actions.renameBtn.isVisible = account.canRename()
                actions.deleteBtn.isVisible = account.canDelete()
                swipeableContent.rightTop.setSecondColor(R.color.text_3D4047)
                // Sum and currency are looked up by the holder's position.
                swipeableContent.rightTop.setSum(account.getListSum(position), account.getCurrency(position))
                val nextSum = account.getNextListSum(position)
                // The next payment line shows only for a non-null sum above zero; 0.0 or a
                // negative sum hides it.
                if (nextSum != null && !(nextSum <= 0.0)) {
                    swipeableContent.itemSingleNextPayment.isVisible = true
                    // The currency symbol here comes from the account's loan, not from
                    // getCurrency.
                    val currency = account.loan.currency.currencySymbol
                    val nextPayment: String = NumberUtils.formatSum(nextSum) + " " + currency
                    swipeableContent.itemSingleNextPayment.text = nextPayment
                } else {
                    swipeableContent.itemSingleNextPayment.isVisible = false
                }
                val nextDate = account.getNextDate(root.context, nextSum)
                // The date appears only together with a visible next payment line, so a date
                // without a payment stays hidden.
                if (nextDate != null && nextDate.isNotEmpty() && swipeableContent.itemSingleNextPayment.isVisible) {
                    swipeableContent.itemSingleNextDate.isVisible = true
                    swipeableContent.itemSingleNextDate.text = nextDate
                } else {
                    swipeableContent.itemSingleNextDate.isVisible = false
                }
                swipeableContent.leftTop.text = account.productName
                swipeableContent.logo.setImageResource(account.icon)
                // Brokerage accounts get the brokerage account drawable; other accounts get the
                // plain account one.
                val resId =
                    if (isBrokerage) R.drawable.ic_brokerage_account else R.drawable.ic_account
                swipeableContent.logo.setImageDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        resId
                    )
                )
                // Account rows never show the bonus image.
                swipeableContent.blockBonus.bonusImage.isVisible = false
                // The divider is made visible when cards follow the account.
                if (accountHaveCards) accountDividerFinance.isVisible = true
                setProductStatus(account)
            }
        }

        /**
         * Only a closed product shows the status icon and text, using the CLOSE status color and
         * icon with the product's own closedText.
         */
        private fun setProductStatus(account: Product) {
            val closing = account.isClose
            binding.swipeableContent.cardStatusImage.isVisible = closing
            // The padding_small dimension is cut to whole pixels before it is used as elevation,
            // so 8.5px becomes 8.
            binding.swipeableContent.cardStatusImage.elevation =
                binding.root.context.resources.getDimension(R.dimen.padding_small).toInt().toFloat()
            binding.swipeableContent.itemSingleStatusProductText.isVisible = closing
            if (closing) {
                binding.swipeableContent.itemSingleStatusProductText.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        Card.Status.CLOSE.color
                    )
                )
                binding.swipeableContent.itemSingleStatusProductText.setText(account.closedText)
                binding.swipeableContent.cardStatusImage.setImageResource(Card.Status.CLOSE.icon)
            }
        }
    }

    class CardHolder(
        private val binding: ItemAccountLoanDepositWithActionsBinding,
        private val listener: View.OnClickListener?,
        private val currentBankId: Long,
    ) : SwipeRecyclerViewHolder(binding.root, listener) {

        fun bind(card: Card, loyaltyImageWorker: ImageWorker?) {
            with(binding) {
                swipeableContent.root.bringToFront()
                listener?.let {
                    swipeableContent.root.setOnClickListener(it)
                }

                // for swipe
                actions.showBtn.setOnClickListener(listener)
                actions.hideBtn.setOnClickListener(listener)
                actions.renameBtn.setOnClickListener(listener)
                actions.deleteBtn.setOnClickListener(listener)

                root.setTag(R.id.tag_req_key, card)
                root.setTag(R.id.tag_position, 0)

                // Same show and hide rule as the account row.
                if (card.canChangeVisibility()) {
                    actions.showBtn.isVisible = card.isHidden
                    actions.hideBtn.isVisible = !card.isHidden
                } else {
                    actions.showBtn.isVisible = false
                    actions.hideBtn.isVisible = false
                }
                actions.renameBtn.isVisible = card.canRename()
                actions.deleteBtn.isVisible = card.canDelete()
                swipeableContent.rightTop.setSecondColor(R.color.text_3D4047)
                swipeableContent.rightTop.setSum(card.getListSum(position), card.getCurrency(position))
                // Card rows never show the next payment amount or date lines.
                swipeableContent.itemSingleNextPayment.isVisible = false
                swipeableContent.itemSingleNextDate.isVisible = false
                // The card's next date, requested with no sum, only decides whether the PAN tail
                // line is visible.
                val cardDate = card.getNextDate(root.context, null)
                if (cardDate.isNullOrEmpty()) {
                    swipeableContent.panTailCardInFinance.isVisible = false
                } else {
                    swipeableContent.panTailCardInFinance.isVisible = true
                    swipeableContent.panTailCardInFinance.text = cardDate
                }
                // When the line is visible, the date text is replaced by the masked last four PAN
                // digits, so the line ends up showing the PAN tail.
                if (swipeableContent.panTailCardInFinance.isVisible) {
                    val pan = getStringFromRemote(
                        R.string.pan_mask_two_dots, card.last4Pan
                    )
                    swipeableContent.panTailCardInFinance.text = pan
                }
                swipeableContent.leftTop.text = card.productName
                swipeableContent.logo.setImageResource(card.icon)
                // setCardLogo runs after the icon is set and loads the card image into the same
                // logo view, passing the stub from getCardStub.
                setCardLogo(card)
                setProductStatus(card)
                setBonusInfo(card, loyaltyImageWorker, currentBankId)
            }
        }

        private fun setBonusInfo(product: Card?, loyaltyImageWorker: ImageWorker?, currentBankId: Long)
                : ImageWorker? {
            // Hands this holder's bonus amount and image views, the card and the bank id to
            // SingleHolder.setBonusInfoForView and returns the worker it gives back.
            val worker = SingleHolder.setBonusInfoForView(itemView.context, loyaltyImageWorker,
                binding.swipeableContent.blockBonus.bonusAmount, binding.swipeableContent.blockBonus.bonusImage,
                product, currentBankId
            )
            return worker
        }

        private fun setCardLogo(card: Card) {
            binding.swipeableContent.logoCardType.setImageResource(card.type.icon)
            // isInvisible keeps the icon's layout space for DEFAULT cards, so the row layout does
            // not shift between card types.
            binding.swipeableContent.logoCardType.isInvisible = card.type === CardType.DEFAULT
            UiUtils.loadCardImage(card, binding.swipeableContent.logo, getCardStub(card))
        }

        /**
         * Virtual or digital cards get the virtual stub; every other card gets the plain finance
         * stub.
         */
        @DrawableRes
        private fun getCardStub(card: Card): Int =
            if (card.isVirtual || card.isDigitalCard) R.drawable.ic_virtual_stub else R.drawable.ic_stub_card_for_finance


        private fun setProductStatus(card: Card) {
            val status = card.status
            // Status is shown unless the card is in WORK and not closed: a WORK card that is open
            // hides it, a WORK card that is closed shows it, and any other status shows it.
            val showProductStatus = !(status == Card.Status.WORK && !card.isClose)
            binding.swipeableContent.cardStatusImage.isVisible = showProductStatus
            binding.swipeableContent.cardStatusImage.elevation =
                binding.root.context.resources.getDimension(R.dimen.padding_small).toInt().toFloat()
            binding.swipeableContent.itemSingleStatusProductText.isVisible = showProductStatus
            if (showProductStatus) {
                // Color, hint text and icon all come from the card's status, so a closed WORK card
                // shows the WORK status values rather than CLOSE ones.
                val productStatus = card.status
                binding.swipeableContent.itemSingleStatusProductText.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        productStatus.color
                    )
                )
                binding.swipeableContent.itemSingleStatusProductText.setText(productStatus.hintExtra)
                binding.swipeableContent.cardStatusImage.setImageResource(productStatus.icon)
                // The bottom spacer is set to 40 while a status is shown; layout params height is
                // in pixels, not dp.
                val layoutParams = binding.swipeableContent.bottomMarginProductInFinance.layoutParams
                layoutParams.height = 40
                binding.swipeableContent.bottomMarginProductInFinance.layoutParams = layoutParams
            }
        }
    }

    /**
     * AsyncListDiffer runs both checks on a background thread. Items are the same product when
     * their ids match. Contents compare sum and currency at index 0, and the status check casts to
     * Card, so two accounts compare null with null and pass it.
     */
    class ProductsDiffUtilCallback : DiffUtil.ItemCallback<Product>() {

        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean =
            oldItem.getProductId() == newItem.getProductId()

        /**
         * The PAN is not compared, so a change in only that field does not rebind the item.
         */
        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean =
            oldItem.getListSum(0) == newItem.getListSum(0) &&
                    oldItem.getCurrency(0) == newItem.getCurrency(0) &&
                    (oldItem as? Card)?.status == (newItem as? Card)?.status &&
                    oldItem.isClose == newItem.isClose &&
                    oldItem.isHidden == newItem.isHidden &&
                    oldItem.closeDate == newItem.closeDate &&
                    oldItem.icon == newItem.icon &&
                    oldItem.productName == newItem.productName &&
                    oldItem.productType == newItem.productType
    }

    companion object {
        /**
         * View types returned by getItemViewType and switched on in onCreateViewHolder; the two
         * values only need to differ.
         */
        const val CARD = 1
        const val ACCOUNT = 2
    }
}
