/*
 * Shows product actions in a RecyclerView, each row with an optional group title, icon, label and
 * hint, and reports row taps with the row's idForClick and model. The list can be swapped through
 * updateData, which redraws every row. A single ImageWorker is passed into and returned from each
 * remote icon load, so all bindings reuse it.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class ProductActionsAdapter(
        private var listItem: ArrayList<SimpleImgAndTextRecourseModel>,
        private val listener: (Int, SimpleImgAndTextRecourseModel) -> Unit
) : RecyclerView.Adapter<ProductActionsAdapter.ViewHolder>() {

    var imageWorker: ImageWorker? = null

    /**
     * This stores the caller's list reference rather than a copy, so later changes the caller
     * makes to newData appear on the next redraw.
     */
    fun updateData(newData: ArrayList<SimpleImgAndTextRecourseModel>) {
        listItem = newData
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_product_action, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = listItem[position]

        //title
        holder.title.setVisibility(model.groupTitleId != null)
        if (model.groupTitleId != null) {
            holder.title.setText(model.groupTitleId!!)
        }

        //text action
        if (model.name != null) {
            holder.actionText.text = model.name
            holder.actionText.setVisibility(true)
        } else {
            holder.actionText.setVisibility(false)
        }

        //Icon
        //приоритет у ресурса
        if (model.logoId != null) {
            holder.actionsIcon.setImageResource(model.logoId!!)
            holder.actionsIcon.setVisibility(true)
        } else {
            model.icon?.icon?.let {
                // This runs only when model.icon.icon is non-null; otherwise the elvis branch
                // hides the icon. The returned worker is kept for the next row.
                imageWorker = ImageWorker.loadCallPointIcon(imageWorker, model.icon?.icon, holder.actionsIcon)
                holder.actionsIcon.setVisibility(true)
            } ?: holder.actionsIcon.setVisibility(false)
        }

        //block visibility and click listener
        if ((holder.actionsIcon.visibility == View.GONE && holder.actionText.visibility == View.GONE)){
            holder.item.setVisibility(false)
        } else {
            // When idForClick is null, the click listener of an earlier item is cleared.
            if (model.idForClick != null) {
                holder.item.setOnClickListener {
                    listener(model.idForClick!!, model)
                }
            } else {
                holder.item.setOnClickListener(null)
            }

            holder.item.setVisibility(true)
        }


        //small hint text
        if (model.hintId != null) {
            holder.smallHint.setText(model.hintId!!)
            holder.smallHint.setVisibility(true)
        } else {
            holder.smallHint.setVisibility(false)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.text_title)
        val actionsIcon: ImageView = itemView.findViewById(R.id.icon)
        val actionText: TextView = itemView.findViewById(R.id.amount)
        val item: ConstraintLayout = itemView.findViewById(R.id.actionBlock)
        val smallHint: TextView = itemView.findViewById(R.id.hint_text)
    }
}
