/*
 * Feeds the main-page story carousel in a RecyclerView. setItems copies the incoming stories and
 * may put up to three extra entries in front: zero, new-product and money-for-payday. Each of
 * these has its own view type and holder. getItemViewType maps each Story's type to a companion
 * constant, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it and
 * wires the click to Callback. For regular stories, storyClick removes the extra entries from the
 * position, so Callback.selectItem gets an index into the list passed to setItems.
 */
package ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.story

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemMoneyForPaydayStoryBinding
import ru.taltavia.faktura.multibank.databinding.ItemStoryBinding
import ru.taltavia.faktura.multibank.databinding.ItemStoryNewProductBinding
import ru.taltavia.faktura.multibank.ext.resizeView
import ru.taltavia.faktura.multibank.model.Story
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getSizeFromRemote
import ru.taltavia.faktura.multibank.util.getStringFromRemote

/**
 * Адаптер для ленты историй (карусель на главной)
 */
class StoryAdapter(private val callback: Callback,
                   private val shouldShowZeroStory: Boolean,
                   private val addNewProduct: Boolean,
                   private val showMoneyForPayday: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the extra entries as well as the regular stories; getItems returns this same list,
     * extras included.
     */
    private var items = arrayListOf<Story>()
    /**
     * Glide is bound to the application context rather than to a fragment, so its requests follow
     * the application lifecycle.
     */
    private val glide: RequestManager = Glide.with(FakturaApp.getContext())

    fun getItems() = items

    fun setItems(data: ArrayList<Story>) {
        // The incoming list is copied, so the inserts below never change the caller's list.
        items = arrayListOf<Story>().apply { addAll(data) }

        // Each extra entry goes to index 0, so the last one inserted ends up first. With all three
        // flags set and 5 stories passed in, the order is money-for-payday, new product, zero,
        // then the 5 stories, 8 items in all.
        if (shouldShowZeroStory) {
            val story = Story().apply {
                storyType = Story.StoryType.ZERO_STORY
            }
            items.add(0, story)
        }
        if (addNewProduct) {
            val story = Story().apply {
                storyType = Story.StoryType.NEW_PRODUCT_STORY
            }
            items.add(0, story)
        }
        if (showMoneyForPayday) {
            val story = Story().apply {
                storyType = Story.StoryType.MONEY_FOR_PAYDAY
            }
            items.add(0, story)
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the extra entries too; they return only on the next setItems.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType comes from getItemViewType, and DEFAULT falls into else. The zero story reuses
        // ItemStoryBinding but gets its own holder class.
        return when (viewType) {
            ZERO_STORY -> {
                val binding = ItemStoryBinding.inflate(inflater, parent, false)
                ZeroStoryHolder(binding)
            }
            NEW_PRODUCT_STORY -> {
                val binding = ItemStoryNewProductBinding.inflate(inflater, parent, false)
                NewProductStoryHolder(binding)
            }
            MONEY_FOR_PAYDAY -> {
                val binding = ItemMoneyForPaydayStoryBinding.inflate(inflater, parent, false)
                MoneyForPaydayStoryHolder(binding)
            }
            else -> {
                val binding = ItemStoryBinding.inflate(inflater, parent, false)
                StoryHolder(binding)
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the toggle is on, every holder is resized from remote sizes before binding,
        // whatever its type.
        if (FeatureToggleHelper.isEnableResizeStories) {
            holder.itemView.resizeView(
                getSizeFromRemote(R.dimen.item_story_height),
                getSizeFromRemote(R.dimen.item_story_width)
            )
        }
        when (getItemViewType(position)) {
            DEFAULT -> {
                val story = items[position]
                val storyHolder = holder as StoryHolder
                // The listener captures the bound position. items changes only through setItems
                // and clear, and both call notifyDataSetChanged, so the listener is rebound after
                // every change.
                storyHolder.itemView.setOnClickListener { storyClick(position) }

                storyHolder.binding.storyTitle.apply {
                    text = story.previewTitle
                    setTextColor(story.previewTitleColor)
                }

                // The gradient overlay shows unless the gradient is EMPTY; the marker shows only
                // for unread stories.
                storyHolder.binding.storyForeground.isVisible = story.previewGradient != Story.GradientSettings.EMPTY
                storyHolder.binding.storyMarker.isVisible = story.isRead.not()

                // Placeholder and error use the same colour, so a failed load looks the same as
                // one still in progress.
                glide.load(story.previewUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .fitCenter().centerCrop()
                    .error(R.color.new_app_E7EAED)
                    .placeholder(R.color.new_app_E7EAED)
                    .into(storyHolder.binding.storyImage)
            }
            NEW_PRODUCT_STORY -> {
                // This holder binds no data; only the click is wired.
                holder.itemView.setOnClickListener { callback.selectNewProductStory() }
            }
            ZERO_STORY -> {
                val storyHolder = holder as ZeroStoryHolder
                holder.itemView.setOnClickListener {
                    callback.selectZeroStory()
                }

                storyHolder.binding.storyTitle.apply {
                    // Fixed title text in white, independent of any Story data.
                    text = "Специальные вклады"
                    setTextColor(ContextCompat.getColor(FakturaApp.getContext(), R.color.white))
                }

                storyHolder.binding.storyForeground.isVisible = false
                storyHolder.binding.storyMarker.isVisible = false

                // The URL comes from the holder. An empty URL shows the local drawable directly,
                // and a failed load falls back to the same drawable.
                if (!TextUtils.isEmpty(storyHolder.url)) {
                    glide.load(storyHolder.url)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .fitCenter().centerCrop()
                        .error(R.drawable.zero_story_background)
                        .placeholder(R.color.accent_color)
                        .into(storyHolder.binding.storyImage)
                } else {
                    storyHolder.binding.storyImage.setImageResource(R.drawable.zero_story_background)
                }
            }
            MONEY_FOR_PAYDAY -> {
                val storyHolder = holder as MoneyForPaydayStoryHolder
                holder.itemView.setOnClickListener { callback.selectMoneyForPayday() }
                // Alpha runs from 0 to 255, so 30 leaves the container background mostly
                // transparent.
                storyHolder.binding.paydayContainer.background.alpha = 30
            }
        }
    }

    private fun storyClick(position: Int) {
        // Skip the zero, new-product and money-for-payday stories inserted before the regular ones
        var itemPosition = position
        if (shouldShowZeroStory) {
            itemPosition--
        }
        if (addNewProduct) {
            itemPosition--
        }
        if (showMoneyForPayday) {
            itemPosition--
        }
        // Example: with all three flags set, a tap at adapter position 3 gives 3 − 3 = 0, the
        // first regular story.
        callback.selectItem(itemPosition)
    }

    /**
     * Any story type other than the three extra ones is shown as DEFAULT.
     */
    override fun getItemViewType(position: Int): Int = when (items[position].getStoryType()) {
        Story.StoryType.ZERO_STORY -> ZERO_STORY
        Story.StoryType.NEW_PRODUCT_STORY -> NEW_PRODUCT_STORY
        Story.StoryType.MONEY_FOR_PAYDAY -> MONEY_FOR_PAYDAY
        else -> DEFAULT
    }

    class StoryHolder(val binding: ItemStoryBinding) : RecyclerView.ViewHolder(binding.root)
    class ZeroStoryHolder(val binding: ItemStoryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The remote string is read once, when each zero-story holder is constructed.
         */
        val url = getStringFromRemote("zero_story_background_url_key")
    }
    class NewProductStoryHolder(val binding: ItemStoryNewProductBinding) : RecyclerView.ViewHolder(binding.root)
    class MoneyForPaydayStoryHolder(val binding: ItemMoneyForPaydayStoryBinding) : RecyclerView.ViewHolder(binding.root)

    interface Callback {
        /**
         * position excludes the extra entries; see storyClick.
         */
        fun selectItem(position: Int)
        fun selectZeroStory()
        fun selectNewProductStory()
        fun selectMoneyForPayday()
    }

    companion object {
        /**
         * View-type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder; they
         * must stay distinct.
         */
        const val ZERO_STORY = 0
        const val DEFAULT = 1
        const val NEW_PRODUCT_STORY = 2
        const val MONEY_FOR_PAYDAY = 3
    }
}
