/*
 * Shows a list of colour ints as round swatches and marks the one equal to the selected colour.
 * updateData hands the list to an AsyncListDiffer, stores the selection and reports it to the
 * callback. A tap on a swatch passes its colour to the same callback, but the mark moves only when
 * updateSelectedColor is called.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates
import ru.taltavia.faktura.multibank.databinding.ItemGroupColorBinding

class GroupColorAdapter(private val listener: (Int) -> Unit) :
    RecyclerView.Adapter<GroupColorAdapter.ColorHolder>() {

    private val differ = AsyncListDiffer(this, ColorsDiffUtilCallback())
    /**
     * Reading this before updateData or updateSelectedColor assigns it throws
     * IllegalStateException.
     */
    private var selectedColor by Delegates.notNull<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        val binding = ItemGroupColorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorHolder(binding, listener)
    }

    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        val item = differ.currentList[position]
        holder.bind(item, selectedColor)
    }

    override fun getItemCount() = differ.currentList.size

    fun updateSelectedColor(color: Int) {
        selectedColor = color
        // The diff callback compares only colours, so a selection change needs a full rebind to
        // move the mark.
        notifyDataSetChanged()
    }

    fun updateData(colorList: List<Int>, selectedColor: Int) {
        differ.submitList(colorList)
        this.selectedColor = selectedColor
        // The starting selection reaches the callback just like a tap.
        listener.invoke(selectedColor)
    }

    class ColorHolder(
        private var binding: ItemGroupColorBinding,
        private val listener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(color: Int, selectedColor: Int) {
            binding.colorCircle.setCardBackgroundColor(color)
            if (color == selectedColor)
                binding.selectedMark.visibility = View.VISIBLE
            else binding.selectedMark.visibility = View.GONE

            binding.colorCircle.setOnClickListener {

                listener.invoke(color)
            }
        }
    }

    class ColorsDiffUtilCallback : DiffUtil.ItemCallback<Int>() {

        /**
         * A colour is its own identity, so going from [red, blue] to [blue] removes only the red
         * row.
         */
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }
}
