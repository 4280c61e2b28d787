/*
 * Renders each Action as a row showing its button text. Tapping a row runs that action's callback
 * and then dismisses the owning ActionDialog. The whole list is replaced through the items setter,
 * and every change refreshes all rows.
 */
package ru.taltavia.faktura.multibank.ui.fragment.action_dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemActionBinding

class ActionsAdapter(private val actionDialog: ActionDialog) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The setter keeps the given list itself, so later changes by the caller or by clear() act on
     * that same list.
     */
    var items: ArrayList<Action> = arrayListOf()
        set(data) {
            field = data
            notifyDataSetChanged()
        }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActionHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action: Action = items[position]
        // The cast holds because onCreateViewHolder only ever creates ActionHolder.
        val actionHolder: ActionHolder = holder as ActionHolder
        // The listener is replaced on every bind, so a recycled row always runs the action at its
        // current position; the callback runs before the dismiss.
        holder.itemView.setOnClickListener {
            action.callback.clickButton()
            actionDialog.dismiss()
        }

        actionHolder.binding.actionItemTitle.text = action.buttonText
    }

    class ActionHolder internal constructor(val binding: ItemActionBinding) :
        RecyclerView.ViewHolder(binding.root)
}
