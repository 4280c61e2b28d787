/*
 * Shows a list of DrawerMenuItem in a RecyclerView drawer menu and highlights one row as selected.
 * Rows whose isShown(logged) is false are hidden. Assigning logged, currentSelectedPos or items
 * redraws the whole list. Tapping a row reports the item through Callback.selectItem and then
 * moves the highlight to that position. Each holder keeps its row's own background so it can be
 * put back when the row is not selected.
 */
package ru.taltavia.faktura.multibank.ui.view

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.DrawerListItemBinding
import ru.taltavia.faktura.multibank.ui.DrawerMenuItem
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.setVisibility

class DrawerMenuAdapter(private val callback: Callback) : RecyclerView.Adapter<DrawerMenuAdapter.DrawerMenuHolder>() {
    /**
     * Login state passed to isShown for every row, so changing it can show or hide rows.
     */
    var logged = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The default -1 matches no position, so no row is highlighted until one is tapped or set.
     */
    var currentSelectedPos = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var items: ArrayList<DrawerMenuItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Empties the current list in place instead of assigning a new one.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrawerMenuHolder {
        return DrawerMenuHolder(
            DrawerListItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DrawerMenuHolder, position: Int) {
        val item = items[position]
        val root: View = holder.itemView
        // A hidden row still holds its position, so positions stay equal to indices in items.
        if (item.isShown(logged)) {
            root.setVisibility(true)
            root.setOnClickListener {
                callback.selectItem(item)
                // The tapped position becomes the selection, so tapping row 2 highlights row 2 and
                // un-highlights the row that was selected before.
                currentSelectedPos = position
                notifyDataSetChanged()
            }
            holder.binding.drawerImage.setImageResource(item.logo)
            holder.binding.drawerText.setText(item.name)
            if (position == currentSelectedPos) {
                root.setBackgroundResource(R.drawable.drawer_selectable_bg)
                val highlightColor = FakturaApp.getContext().resources.getColor(R.color.accent_color)
                holder.binding.drawerText.setTextColor(highlightColor)
                holder.binding.drawerImage.setColorFilter(
                    highlightColor,
                    PorterDuff.Mode.SRC_IN
                )
                holder.binding.selectedMark.setVisibility(true)
            } else {
                // Puts back the background saved when the holder was created, because a reused
                // holder may still show the selected drawable.
                root.background = holder.defaultBackground
                val primaryTextColor = FakturaApp.getContext().resources.getColor(R.color.primary_text)
                holder.binding.drawerText.setTextColor(primaryTextColor)
                holder.binding.drawerImage.setColorFilter(
                    primaryTextColor,
                    PorterDuff.Mode.SRC_IN
                )
                holder.binding.selectedMark.setVisibility(false)
            }
        } else {
            root.setVisibility(false)
        }
    }

    class DrawerMenuHolder(val binding: DrawerListItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        val defaultBackground = binding.root.background
    }

    interface Callback {
        fun selectItem(selectItem: DrawerMenuItem)
    }
}
