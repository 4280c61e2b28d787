/*
 * Shows documents as a paged RecyclerView list. Each row has an icon, title, date, remaining-days
 * label, attachment marker, state and a marker for urgent or answered documents. Tapping a row
 * builds a detail fragment chosen by the document's kind and passes it to the callback given to
 * the adapter. The adapter creates FreeDocHolder rows and binds either the loaded item or an empty
 * Document placeholder, with one lazily built ImageWorker shared by all rows.
 * FreeDocDiffUtilCallback lets paging match rows by id and redraw a row only when the documents
 * are not equal.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemFreeDocLayoutBinding
import ru.taltavia.faktura.multibank.ui.fragment.AccountDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardIssueDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardLockDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.CardReissueDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.DepositDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragment
import ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment.VCardIssueDocFragment
import ru.taltavia.faktura.multibank.util.Metrics
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.setVisibility

/**
 * The adapter never navigates by itself; onItemClick receives the ready fragment and the caller
 * decides how to show it.
 */
class NotificationsDocAdapter(
    private val onItemClick: (fragment: Fragment) -> Unit,
) : PagingDataAdapter<Document, RecyclerView.ViewHolder>(FreeDocDiffUtilCallback()) {

    /**
     * Because it is lazy, the image cache is created on the first bind rather than when the
     * adapter is built, and the same instance then serves every row.
     */
    private val imageWorker: ImageWorker by lazy {
        ImageWorker.freeDocCache(Metrics.DSF_IMG_SIZE)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val document = getItem(position)
        // getItem returns null for a position whose page has not loaded yet, so that row is drawn
        // from an empty Document instead.
        if (document != null) {
            if (holder is FreeDocHolder) {
                holder.bind(document, imageWorker)
            }
        } else {
            // Placeholder for an item that is not loaded yet
            (holder as FreeDocHolder).bind(Document(), imageWorker)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FreeDocHolder(
            binding = ItemFreeDocLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onItemClick = onItemClick
        )
    }

    /**
     * Every position reports the same view type, so onCreateViewHolder only ever makes
     * FreeDocHolder, which the cast in the placeholder branch relies on.
     */
    override fun getItemViewType(position: Int) = FREE_DOC_CONSTANT

    class FreeDocHolder(
        private var binding: ItemFreeDocLayoutBinding,
        private val onItemClick: (fragment: Fragment) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("ResourceType")
        fun bind(document: Document, imageWorker: ImageWorker) {
            // The tag keeps the bound document on the row view, so code holding only the view can
            // still reach it.
            itemView.tag = document
            document.setChildForParent()

            // The branches are checked in order. A bank message that is not an offer gets the
            // incoming icon. An offer with an image loads imageId1. Anything not from the bank
            // gets the outgoing icon. What is left, a bank offer without an image, hides the icon.
            if (document.fromBank == true && document.offer != true) {
                binding.image.visibility = View.VISIBLE
                binding.image.setImageResource(R.drawable.ic_take_doc_message)
            } else if (document.offer == true && document.hasImageInList()) {
                binding.image.visibility = View.VISIBLE
                imageWorker.loadImage(document.imageId1, binding.image)
            } else if (document.fromBank != true) {
                binding.image.visibility = View.VISIBLE
                binding.image.setImageResource(R.drawable.ic_send_doc_message)
            } else {
                binding.image.setVisibility(false)
            }

            val text = document.getFormattedRemainDays(false)
            // Clearing the text on null stops a recycled row from showing the previous document's
            // countdown.
            if (text == null) {
                binding.limitDays.text = null
            } else {
                binding.limitDays.text = text.text
                binding.limitDays.setTextColor(text.color)
            }
            // The typeface is set in both cases because holders are reused, so a bold title would
            // otherwise carry over to a read document.
            binding.title.setTypeface(null, if (document.isUnread()) Typeface.BOLD else Typeface.NORMAL)

            binding.date.text = document.date
            binding.title.text = document.getListName(itemView.context)

            binding.attach.setVisibility(document.hasAttach())
            // The state badge appears only for documents not sent by the bank whose state_2
            // carries a code; every other row hides it.
            if (document.fromBank != true && document.state_2 != null && document.state_2?.code != null) {
                binding.state.setState(document.state_2)
                binding.state.visibility = View.VISIBLE
            } else {
                binding.state.hide()
            }

            val childDoc = document.parentDoc

            // The urgent marker takes priority over the answered marker. A bank document that has
            // a parentDoc but is not urgent shows neither.
            if (document.isUrgent()) {
                binding.answered.setImageResource(R.drawable.ic_important_notification)
                binding.answered.visibility = View.VISIBLE
            } else if (childDoc != null && document.fromBank != true) {
                binding.answered.setImageResource(R.drawable.ic_have_parent_doc)
                binding.answered.visibility = View.VISIBLE
            } else {
                binding.answered.visibility = View.GONE
            }
            // The listener captures this bind's document, so after recycling a tap opens whatever
            // document was bound most recently.
            binding.container.setOnClickListener {
                when (document.kind) {
                    // For free documents, the graphic offer check runs before the new-offer check,
                    // so a document that matches both opens the graphic screen.
                    DocKind.FREE_DOC -> when {
                        document.isGraphicOffer() -> {
                            onItemClick.invoke(FreeDocDetailGraphicFragment.newInstance(document))
                        }
                        document.isNewOffer() -> {
                            onItemClick.invoke(FreeDocDetailNewFragment.newInstance(document))
                        }
                        else -> {
                            onItemClick.invoke(FreeDocDetailFragment.newInstance(document))
                        }
                    }
                    DocKind.DEPOSIT_OPEN, DocKind.DEPOSIT_CLOSE -> {
                        onItemClick.invoke(DepositDocFragment.newInstance(document))
                    }
                    DocKind.LOAN_EARLY_REPAY -> {
                        onItemClick.invoke(LoanEarlyRepaymentDocFragment.newInstance(document))
                    }
                    DocKind.ACCOUNT_OPEN, DocKind.ACCOUNT_CLOSE -> {
                        onItemClick.invoke(AccountDocFragment.newInstance(document))
                    }
                    DocKind.CARD_REISSUE -> {
                        onItemClick.invoke(CardReissueDocFragment.newInstance(document))
                    }
                    DocKind.VCARD_ISSUE -> {
                        onItemClick.invoke(VCardIssueDocFragment.newInstance(document))
                    }
                    DocKind.CARD_LOCK, DocKind.CARD_UNLOCK -> {
                        onItemClick.invoke(CardLockDocFragment.newInstance(document))
                    }
                    DocKind.CARD_ISSUE -> {
                        onItemClick.invoke(CardIssueDocFragment.newInstance(document))
                    }
                    else -> {}
                }
            }
        }
    }

    class FreeDocDiffUtilCallback : DiffUtil.ItemCallback<Document>() {
        /**
         * Rows are treated as the same item when the ids match, even if other fields changed.
         */
        override fun areItemsTheSame(oldItem: Document, newItem: Document): Boolean =
            oldItem.id == newItem.id

        /**
         * Content equality uses Document's equals, and a false result makes the row bind again.
         */
        override fun areContentsTheSame(
            oldItem: Document,
            newItem: Document,
        ): Boolean = oldItem == newItem
    }

    companion object {
        /**
         * There is only one row type, so this value is never compared with any other type.
         */
        private const val FREE_DOC_CONSTANT: Int = 1
    }
}
