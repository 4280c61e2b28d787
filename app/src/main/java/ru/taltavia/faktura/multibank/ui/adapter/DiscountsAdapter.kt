/*
 * Feeds a list widget with one row per Discount, showing its name and an icon tinted white over
 * the discount's background colour. getView inflates item_discount only when no recycled view is
 * given, and keeps a ViewHolder in the view's tag so later calls reuse it. Either way, the holder
 * binds the current discount. All rows share one ImageWorker held by the adapter.
 */
package ru.taltavia.faktura.multibank.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.Discount
import ru.taltavia.faktura.multibank.ui.view.PfmImageView
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class DiscountsAdapter(context: Context, val discounts: List<Discount>) : BaseAdapter() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var imageWarker: ImageWorker? = null

    override fun getCount() = discounts.size
    override fun getItem(position: Int) = discounts[position]
    /**
     * Each discount must have a non-null id, or this line throws.
     */
    override fun getItemId(position: Int) = discounts[position].id!!.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewHolder: ViewHolder
        val view: View

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_discount, parent, false)
            viewHolder = ViewHolder(view)
            viewHolder.bind(discounts[position])
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
            viewHolder.bind(discounts[position])
        }

        return view
    }

    /**
     * The class is inner so that bind can store the ImageWorker returned by loadPfmIcon back in
     * the adapter, which lets the next row reuse it.
     */
    inner class ViewHolder(val itemView: View) {
        var icon: PfmImageView = itemView.findViewById(R.id.itemDiscountImage)
        var name: TextView = itemView.findViewById(R.id.itemDiscountText)

        fun bind(discount: Discount) {
            name.text = discount.name
            imageWarker = ImageWorker.loadPfmIcon(imageWarker, discount.iconName, icon)
            // the "all discounts" entry gets its own icon
            if ("Все".equals(discount.name, true)) {
                icon.setImageResource(R.drawable.ic_pfm_discounts_all)
            }
            // The background colour and the white SRC_IN filter are applied after both icon
            // sources, so either icon is drawn white on iconBg.
            icon.setPrimaryColor(discount.iconBg)
            icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        }
    }
}
