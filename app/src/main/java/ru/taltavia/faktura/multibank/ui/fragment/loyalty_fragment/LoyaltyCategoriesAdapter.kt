/*
 * Shows loyalty categories as one RecyclerView list that mixes section titles with category rows.
 * updateCategories flattens a LoyaltyCategories object into CategoryListItem entries and hands
 * them to an AsyncListDiffer. All later reads of the list go through differ.currentList.
 * getItemViewType and onCreateViewHolder turn each entry into a title or category holder. A
 * category click passes its code to the listener given to the constructor, and one ImageWorker is
 * carried from one category bind to the next.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemLoyaltyCategoryBinding
import ru.taltavia.faktura.multibank.databinding.ItemLoyaltyCategoryTitleBinding
import ru.taltavia.faktura.multibank.model.CategoryListItem
import ru.taltavia.faktura.multibank.model.LoyaltyCategories
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.setSpannableText
import ru.taltavia.faktura.piechart.utils.Utils

class LoyaltyCategoriesAdapter(
    private val context: Context,
    private val listener: (categoryCode: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds whatever the last CategoryHolder.bind returned, so the next category row reuses it for
     * its icon.
     */
    private var pfmImageWorker: ImageWorker? = null

    /**
     * Works out list changes off the main thread using CategoriesDiffUtilCallback and then
     * notifies this adapter.
     */
    private val differ = AsyncListDiffer(this, CategoriesDiffUtilCallback())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            CATEGORY_CONSTANT -> {
                CategoryHolder(
                    ItemLoyaltyCategoryBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    listener,
                    context
                )
            }
            TITLE_CONSTANT -> {
                TitleHolder(
                    ItemLoyaltyCategoryTitleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                TitleHolder(
                    ItemLoyaltyCategoryTitleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                throw Exception()
            }
        }

    /**
     * Builds the list in a fixed order: active title and items, then changed title and items, then
     * one prompt title, then the selectable items. With active=[A], changed=null and
     * forChoose=[X,Y] the result is [Title, A, Title, X, Y]. With active=null, changed is dropped
     * even if present, giving [Title, X, Y].
     */
    fun updateCategories(loyaltyCategories: LoyaltyCategories) {
        val active = loyaltyCategories.activeCategories
        val changed = loyaltyCategories.changedCategories
        val forChoose = loyaltyCategories.forChooseCategories
        // Only selectable items are flagged clickable here. Active and changed items keep whatever
        // clickable value they arrived with.
        forChoose?.forEach { it.clickable = true }
        var result: List<CategoryListItem> = emptyList()

        if (active != null) {
            result += CategoryListItem.Title("\u0410\u043a\u0442\u0438\u0432\u043d\u0430\u044f \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044f")
            result += active
            if (changed != null) {
                result += CategoryListItem.Title("\u0418\u0437\u043c\u0435\u043d\u0435\u043d\u043d\u0430\u044f \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044f")
                result += changed
            }
        }

        // The list is still empty only when active was null, so this picks the prompt text from
        // that case alone.
        result += if (result.isEmpty()) {
            CategoryListItem.Title(
                text = "\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 1 \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044e \u0438 \u043f\u043e\u043b\u0443\u0447\u0430\u0439\u0442\u0435 \u0431\u043e\u043b\u044c\u0448\u0435 \u0431\u043e\u043d\u0443\u0441\u043d\u044b\u0445 \u0431\u0430\u043b\u043b\u043e\u0432"
            )
        } else {
            CategoryListItem.Title(
                text = "\u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u0430\u043a\u0442\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u0443\u044e \u043a\u0430\u0442\u0435\u0433\u043e\u0440\u0438\u044e, \u0432\u044b\u0431\u0440\u0430\u0432 \u043d\u043e\u0432\u0443\u044e"
            )
        }
        if (forChoose != null) result += forChoose
        // The new list shows up in currentList only after the diff finishes, so item count and
        // binding follow the differ, not this local list.
        differ.submitList(result)
    }

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        item?.let {
            if (holder is CategoryHolder && it is CategoryListItem.Category)
                // Each bind gets the worker from the previous bind, so one worker is passed along
                // through every category row.
                pfmImageWorker = holder.bind(it, pfmImageWorker)
            else if (holder is TitleHolder && it is CategoryListItem.Title)
                holder.bind(it)
        }
    }

    /**
     * Must return the same constants that onCreateViewHolder switches on.
     */
    override fun getItemViewType(position: Int): Int =
        when (differ.currentList[position]) {
            is CategoryListItem.Category -> CATEGORY_CONSTANT
            is CategoryListItem.Title -> TITLE_CONSTANT
            else -> WRONG_TYPE
        }

    private class CategoryHolder(
        private val binding: ItemLoyaltyCategoryBinding,
        private val listener: (categoryCode: String) -> Unit,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            category: CategoryListItem.Category,
            imageWorker: ImageWorker?
        ): ImageWorker? = binding.run {
            // The date range wins when both dates exist, then start date only, then the
            // description text, with an empty string when the description is null.
            if (category.startDate != null && category.endDate != null) {
                description.text = context.getString(
                    R.string.date_to_date,
                    category.startDate,
                    category.endDate
                )
            } else if (category.startDate != null) {
                description.text =
                    context.getString(R.string.from_date_loyalty, category.startDate)
            } else {
                description.setSpannableText(category.description ?: "")
            }
            title.text = category.name
            // Both branches set the click listener and background, because a recycled holder would
            // otherwise keep the previous row's click listener.
            if (category.clickable) {
                container.setOnClickListener {
                    // A category with a null code can be clicked but does nothing.
                    category.code?.let {
                        listener(it)
                    }
                }
                container.background =
                    ContextCompat.getDrawable(context, R.drawable.selectable_item_bg)
            } else {
                container.setOnClickListener(null)
                container.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            }
            // A given background colour is parsed with a transparent fallback; with no colour at
            // all the accent colour is used.
            if (category.icon?.backgroundColor != null) {
                iconCardViewBackground.setBackgroundColor(
                    UiUtils.getColor(category.icon?.backgroundColor, UiUtils.TRANSPARENT)
                )
            } else {
                iconCardViewBackground.setBackgroundColor(
                    Utils.getColor(context, R.color.accent_color)
                )
            }
            // Returns the worker loadPfmIcon hands back, which the adapter stores for the next
            // bind.
            return ImageWorker.loadPfmIcon(imageWorker, category.icon?.icon, icon)
        }
    }

    private class TitleHolder(
        private val binding: ItemLoyaltyCategoryTitleBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(title: CategoryListItem.Title) = binding.run {
            this.title.text = title.text
        }
    }

    class CategoriesDiffUtilCallback : DiffUtil.ItemCallback<CategoryListItem>() {
        /**
         * Titles match by text and categories by code plus name. A category whose name changes
         * under the same code counts as a removal plus an insertion, not an update.
         */
        override fun areItemsTheSame(
            oldItem: CategoryListItem,
            newItem: CategoryListItem
        ): Boolean {
            return when {
                oldItem is CategoryListItem.Title && newItem is CategoryListItem.Title -> {
                    oldItem.text == newItem.text
                }
                oldItem is CategoryListItem.Category && newItem is CategoryListItem.Category -> {
                    oldItem.code == newItem.code && oldItem.name == newItem.name
                }
                else -> false
            }
        }

        override fun areContentsTheSame(
            oldItem: CategoryListItem,
            newItem: CategoryListItem
        ): Boolean {
            // Relies on CategoryListItem equality to decide whether a matched row must be rebound.
            return oldItem == newItem
        }
    }

    /**
     * The view type numbers tie getItemViewType to onCreateViewHolder. Changing one without the
     * other sends rows to the wrong holder.
     */
    companion object {
        private const val CATEGORY_CONSTANT = 0
        private const val TITLE_CONSTANT = 1
        private const val WRONG_TYPE = 2
    }
}
