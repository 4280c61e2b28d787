/*
 * Renders profile menu items in a RecyclerView, with AsyncListDiffer comparing each submitted list
 * to the shown one off the main thread so only changed rows are rebound. updateDataList submits
 * the list, holders bind from the differ's current list, and a row click sends the item's
 * idForClick and the item itself to the constructor's listener. Each row shows a drawable or a
 * remotely loaded icon, a name, a count badge and dividers.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class ProfileAdapter(val isSettingsProfileFragment: Boolean,
                     private val listener: (Int, SimpleImgAndTextRecourseModel) -> Unit) :
    RecyclerView.Adapter<ProfileAdapter.ProfileItemHolder>() {

    /**
     * Holds the displayed list; item count, binding and clicks all read differ.currentList, and
     * the adapter keeps no other list.
     */
    private val differ: AsyncListDiffer<SimpleImgAndTextRecourseModel> = AsyncListDiffer(this, ProfileDiffUtilCallback())
    var imageWorker: ImageWorker? = null

    class ProfileDiffUtilCallback : DiffUtil.ItemCallback<SimpleImgAndTextRecourseModel>() {
        /**
         * Rows are matched by nameId alone, so two items sharing a nameId are treated as the same
         * row.
         */
        override fun areItemsTheSame(oldItem: SimpleImgAndTextRecourseModel, newItem: SimpleImgAndTextRecourseModel): Boolean =
            oldItem.nameId == newItem.nameId

        override fun areContentsTheSame(oldItem: SimpleImgAndTextRecourseModel, newItem: SimpleImgAndTextRecourseModel): Boolean =
            oldItem.nameId == newItem.nameId
                    && oldItem.number == newItem.number
                    && oldItem.idForClick == newItem.idForClick
                    && oldItem.logoId == newItem.logoId
                    && oldItem.groupTitleId == newItem.groupTitleId
                    && oldItem.icon == newItem.icon
    }

    /**
     * Diffing is asynchronous, so currentList changes later rather than on return; submitting the
     * same list instance again is ignored by AsyncListDiffer.
     */
    fun updateDataList(newListData: ArrayList<SimpleImgAndTextRecourseModel>) {
        differ.submitList(newListData)
    }

    inner class ProfileItemHolder(containerView: View, private val listener: (Int, SimpleImgAndTextRecourseModel) -> Unit)
        : RecyclerView.ViewHolder(containerView) {
        val image: ImageView = containerView.findViewById(R.id.image_logo)
        val name = containerView.findViewById<TextView>(R.id.text_name)
        val divider: ImageView = containerView.findViewById(R.id.image_divider)
        private val dividerEmpty: ImageView = containerView.findViewById(R.id.image_empty_divider)
        private val itemProfileNoticeNumber = containerView.findViewById<TextView>(R.id.itemProfileNoticeNumber)

        init {
            containerView.setOnClickListener {
                listener.invoke(differ.currentList[adapterPosition].idForClick, differ.currentList[adapterPosition])
            }
        }

        fun bind(item: SimpleImgAndTextRecourseModel, position: Int) {
            if (TextUtils.isEmpty(item.icon?.icon)) {
                item.logoId?.let { image.setImageResource(it) }
            } else {
                // Reached only when icon.icon is non-empty, so icon is non-null here and the !!
                // does not throw.
                imageWorker = ImageWorker.loadCallPointIcon(imageWorker, item.icon!!.icon, image)
            }
            name.setText(item.name)
            // Both dividers show only on the last row and only outside the settings screen; for
            // example, with 5 items, position 4 shows them.
            divider.setVisibility(position == differ.currentList.size - 1 && isSettingsProfileFragment.not())
            dividerEmpty.setVisibility(position == differ.currentList.size - 1 && isSettingsProfileFragment.not())

            itemProfileNoticeNumber.text = item.number.toString()
            // The badge is hidden when number is 0, although its text is still set.
            itemProfileNoticeNumber.setVisibility(item.number != 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileItemHolder =
        ProfileItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile, parent, false), listener = listener)

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: ProfileItemHolder, position: Int) {
        holder.bind(differ.currentList[position], position)
    }
}
