/*
 * Displays loyalty action rows in a RecyclerView, each with an optional group title, a text label,
 * and either a resource icon or a loaded icon on a colored card. Lists handed to updateData go
 * through an AsyncListDiffer, whose ActionsDiffUtilCallback decides which rows move or rebind, and
 * onBindViewHolder then passes each row's model to ActionHolder.bind. One adapter-wide ImageWorker
 * is threaded through every bind call: each bind receives the last worker and returns the one to
 * keep. Clicks on a row report its idForClick and viewTag to the listener given to the
 * constructor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ItemLoyaltyActionBinding
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.image.ImageWorker
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.piechart.utils.Utils

class LoyaltyActionsAdapter(
    private val context: Context,
    private val listener: (Int, String?) -> Unit
) : RecyclerView.Adapter<LoyaltyActionsAdapter.ActionHolder>() {

    /**
     * Starts null and is then replaced with whatever the latest bind returned, so icon loading for
     * each row receives the worker last handed back by ImageWorker.loadPfmIcon.
     */
    private var pfmImageWorker: ImageWorker? = null

    private val differ = AsyncListDiffer(this, ActionsDiffUtilCallback())

    fun updateData(newData: ArrayList<SimpleImgAndTextRecourseModel>) {
        // AsyncListDiffer ignores a list that is the same instance as its current one, so callers
        // need to pass a new list for changes to show.
        differ.submitList(newData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder {
        val binding =
            ItemLoyaltyActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ActionHolder(binding, listener, context)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        val model = differ.currentList[position]
        // Stores the returned worker so the next row bound receives it; rows that take no loaded
        // icon hand back the worker they were given unchanged.
        pfmImageWorker = holder.bind(model, pfmImageWorker)
    }


    class ActionHolder(
        private val binding: ItemLoyaltyActionBinding,
        private val listener: (Int, String?) -> Unit,
        private val context: Context
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Taken once at creation, before any bind recolors the block, so later binds can restore
         * the layout's original background on a recycled row.
         */
        private val defaultActionBlockBackground = binding.actionBlock.background?.constantState

        fun bind(item: SimpleImgAndTextRecourseModel, imageWorker: ImageWorker?): ImageWorker? {
            binding.textTitle.visibility = if (item.groupTitleId != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            item.groupTitleId?.let { binding.textTitle.setText(it) }

            var vImageWorker = imageWorker
            when {
                // Branch order decides the look: a model with logoId shows the resource icon even
                // if icon and name are also set, and a model with icon but a null name falls to
                // the last branch and shows only the text.
                item.logoId != null -> {
                    item.logoId?.let { binding.icon.setImageResource(it) }

                    binding.actionText.text = item.name
                    binding.actionText.visibility = View.VISIBLE

                    binding.icon.setVisibility(true)
                    binding.iconCardView.setVisibility(false)
                    binding.activateIcon.setVisibility(false)
                    binding.icVector.setVisibility(true)
                }
                item.icon != null && item.name != null -> {

                    item.icon.let {
                        vImageWorker = ImageWorker.loadPfmIcon(imageWorker, it.icon, binding.activateIcon)
                        // The card background uses the icon's backgroundColor when present,
                        // otherwise the app accent color.
                        if (it.backgroundColor != null) {
                            binding.iconCardViewBackground.setBackgroundColor(
                                UiUtils.getColor(
                                    it.backgroundColor, UiUtils.TRANSPARENT
                                )

                            )
                        }
                        else {
                            binding.iconCardViewBackground.setBackgroundColor(Utils.getColor(context, R.color.accent_color))
                        }
                    }

                    binding.actionText.text = item.name
                    binding.icVector.setVisibility(true)
                    binding.actionText.setVisibility(true)
                    binding.iconCardView.setVisibility(true)
                    binding.activateIcon.setVisibility(true)
                    binding.icon.setVisibility(false)
                }
                else -> {
                    binding.icon.setVisibility(false)
                    binding.iconCardView.setVisibility(false)
                    binding.activateIcon.setVisibility(false)
                    binding.icVector.setVisibility(false)
                    binding.actionText.text = item.name
                    binding.actionText.setVisibility(true)
                }
            }

            // Any non-null viewTag marks the row with the document action background. Rows without
            // one get the layout's default background.
            if (item.viewTag != null) {
                binding.actionBlock.setBackgroundColor(
                    Utils.getColor(
                        context,
                        R.color.document_action_background_color
                    )
                )
            } else {
                // newDrawable gives this row its own drawable from the saved constant state
                // instead of sharing one drawable instance between rows.
                binding.actionBlock.background = defaultActionBlockBackground?.newDrawable()
            }

            if (binding.icon.visibility == View.GONE && binding.actionText.visibility == View.GONE) {
                binding.actionBlock.setVisibility(false)
            } else {
                // Rows without idForClick get no listener.
                if (item.idForClick != null) {
                    binding.actionBlock.setOnClickListener { listener(item.idForClick, item.viewTag) }
                } else {
                    // Clearing matters because holders are recycled: without it a row whose model
                    // has no idForClick would still fire the callback of the row bound there
                    // before.
                    binding.actionBlock.setOnClickListener(null)
                }
                binding.actionBlock.setVisibility(true)
            }

            return vImageWorker
        }
    }

    class ActionsDiffUtilCallback : DiffUtil.ItemCallback<SimpleImgAndTextRecourseModel>() {
        /**
         * Rows are matched by nameId alone; two models with equal nameId count as the same row and
         * are then compared field by field below.
         */
        override fun areItemsTheSame(
            oldItem: SimpleImgAndTextRecourseModel,
            newItem: SimpleImgAndTextRecourseModel
        ): Boolean =
            oldItem.nameId == newItem.nameId

        /**
         * Changes to name, icon or viewTag count as new content, so such a row is rebound.
         */
        override fun areContentsTheSame(
            oldItem: SimpleImgAndTextRecourseModel,
            newItem: SimpleImgAndTextRecourseModel
        ): Boolean =
            oldItem.nameId == newItem.nameId
                    && oldItem.number == newItem.number
                    && oldItem.idForClick == newItem.idForClick
                    && oldItem.logoId == newItem.logoId
                    && oldItem.groupTitleId == newItem.groupTitleId
                    && oldItem.name == newItem.name
                    && oldItem.icon == newItem.icon
                    && oldItem.viewTag == newItem.viewTag
    }
}
