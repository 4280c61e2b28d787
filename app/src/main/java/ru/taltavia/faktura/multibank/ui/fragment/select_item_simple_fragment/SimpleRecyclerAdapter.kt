/*
 * Binds each string of listValue to an ItemBinding row with its divider hidden, and passes the
 * tapped row's position and string to the listener lambda.
 */
package ru.taltavia.faktura.multibank.ui.fragment.select_item_simple_fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemBinding

class SimpleRecyclerAdapter(
    val listValue: ArrayList<String>,
    val listener: (pos: Int, value: String) -> Unit
) : RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder>() {
    inner class ViewHolder(private val binding: ItemBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            binding.root.setOnClickListener {
                // The position is read when the click happens, so the index and value match the
                // row's current place in listValue rather than its place when the holder was made.
                listener.invoke(bindingAdapterPosition, listValue[bindingAdapterPosition])
            }

            binding.divider.visibility = View.GONE
        }

        fun bindView(value: String) {
            binding.text1.text = value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listValue.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(listValue[position])
    }
}
