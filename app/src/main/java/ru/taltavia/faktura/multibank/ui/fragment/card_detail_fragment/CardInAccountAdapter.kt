/*
 * Lists an optional account row followed by the cards, and reports taps on either row to a
 * CardInAccountClickListener. When account is non-null it takes position 0 and every card shifts
 * down by ACCOUNT_NUMBER; the view type, item count and binding all follow that rule. Card rows
 * give their logo and card-type icon shared-element transition names, so the listener can start a
 * transition from the tapped card. The card matching previousPayProduct already gets these names
 * at bind time.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.collections.arrayListOf
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemAccountDetaliBinding
import ru.taltavia.faktura.multibank.databinding.ItemCardsBinding
import ru.taltavia.faktura.multibank.model.Account
import ru.taltavia.faktura.multibank.model.Card
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.util.UiUtils

internal class CardInAccountAdapter(
    val account: Account?,
    private val listCard: ArrayList<Card>,
    val listener: CardInAccountClickListener,
    val previousPayProduct: PayProduct?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @NonNull
    override fun onCreateViewHolder(@NonNull viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view: RecyclerView.ViewHolder
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // Any type other than CARD_TYPE gets the account holder, and getItemViewType returns only
        // ACCOUNT_TYPE or CARD_TYPE.
        if (i == CARD_TYPE) {
            view = CardHolder(
                ItemCardsBinding.inflate(layoutInflater, viewGroup, false)
            )
        } else {
            view = CardInAccountHolder(
                ItemAccountDetaliBinding.inflate(layoutInflater, viewGroup, false)
            )
        }
        return view
    }

    override fun getItemViewType(position: Int): Int {
        return if (account != null && position == 0) ACCOUNT_TYPE else CARD_TYPE
    }

    override fun getItemCount(): Int {
        // For example, three cards with an account give four rows: the account at 0 and the cards
        // at 1 to 3.
        return if (account == null) listCard.size else listCard.size + ACCOUNT_NUMBER
    }

    override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, position: Int) {
        if (account != null && position == 0) {
            (holder as CardInAccountHolder).setAccount(account)
        } else {
            // With an account, position 1 maps to listCard[0]. The elvis branch runs only when
            // account is null, because run returns setCard's Unit, which is never null.
            account?.run {
                (holder as CardHolder).setCard(
                    listCard[position - ACCOUNT_NUMBER]
                )
            } ?: (holder as CardHolder).setCard(listCard[position])
        }
    }

    internal inner class CardHolder(val binding: ItemCardsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setCard(card: Card) {
            // Names are settled at bind time, so the previously chosen card carries transition
            // names before any tap.
            setStartTransitionName(card)
            binding.run {
                UiUtils.loadCardImage(card, logo, R.drawable.ic_stub_card)
                logoCardType.setImageResource(card.type.icon)
                logoCardType.visibility = View.VISIBLE
                root.setOnClickListener {
                    // A name is the view id followed by the listener's postfix; id 42 with postfix
                    // "A" gives "42A". Names are set just before cardClick, so the pairs passed
                    // always match the names on the views.
                    val logoTransitionName =
                        "${logo.id}${listener.getTransitionNamePostfix()}"
                    ViewCompat.setTransitionName(logo, logoTransitionName)
                    val logoCardTypeTransitionName =
                        "${logoCardType.id}${listener.getTransitionNamePostfix()}"
                    ViewCompat.setTransitionName(logoCardType, logoCardTypeTransitionName)
                    listener.cardClick(
                        card,
                        arrayListOf(
                            logo to logoTransitionName,
                            logoCardType to logoCardTypeTransitionName
                        )
                    )
                }
            }
        }

        /**
         * Only a Card with equal ids matches. A null or non-Card previousPayProduct never matches,
         * so in that case every row clears its names.
         */
        private fun setStartTransitionName(card: Card) {
            // Recycled holders may carry names from earlier binds, so they are cleared when
            // this check fails.
            if (previousPayProduct is Card && previousPayProduct.equalIds(card)) {
                ViewCompat.setTransitionName(
                    binding.logo,
                    "${binding.logo.id}${listener.getTransitionNamePostfix()}"
                )
                ViewCompat.setTransitionName(
                    binding.logoCardType,
                    "${binding.logoCardType.id}${listener.getTransitionNamePostfix()}"
                )
            } else {
                ViewCompat.setTransitionName(binding.logo, null)
                ViewCompat.setTransitionName(binding.logoCardType, null)
            }
        }
    }

    inner class CardInAccountHolder constructor(val binding: ItemAccountDetaliBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The account row binds only a click listener and shows no account data.
         */
        fun setAccount(account: Account) {
            binding.root.setOnClickListener {
                listener.accountClick(account)
            }
        }
    }

    internal interface CardInAccountClickListener {
        /**
         * The list pairs each view with its transition name. It is nullable here, but this adapter
         * always passes two pairs.
         */
        fun cardClick(card: Card, cardLogoSharedViewsParams: ArrayList<Pair<View, String>>?)

        fun accountClick(account: Account)

        /**
         * It is read on every bind of the matching card and on every card tap, so the value it
         * returns at those moments decides the names.
         */
        fun getTransitionNamePostfix(): String
    }

    companion object {

        /**
         * The two type values only need to differ. ACCOUNT_NUMBER is the number of rows placed
         * before the cards when an account is present.
         */
        private const val ACCOUNT_TYPE = 0x1
        private const val CARD_TYPE = 0x2
        private const val ACCOUNT_NUMBER = 0x1
    }
}
