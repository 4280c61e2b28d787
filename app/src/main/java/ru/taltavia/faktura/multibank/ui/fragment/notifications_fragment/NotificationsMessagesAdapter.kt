/*
 * Shows the paged message list in a RecyclerView. Each row binds date, text and a category icon,
 * and equality decides whether rows changed.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemMessageLayoutBinding

/**
 * The paged history of the bank's messages: date, text and the icon of the message's category.
 */
class NotificationsMessagesAdapter :
    PagingDataAdapter<Message, NotificationsMessagesAdapter.MessageHolder>(MessageDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(ItemMessageLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        // A row not loaded yet is shown empty.
        holder.bind(getItem(position) ?: Message())
    }

    class MessageHolder(private val binding: ItemMessageLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(message: Message) {
            binding.date.text = message.date
            binding.content.text = message.content
            // A message with no category shows the icon of Category.UNKNOWN.
            binding.categoryIcon.setImageResource((message.category ?: Category.UNKNOWN).icon)
        }
    }

    private class MessageDiffCallback : DiffUtil.ItemCallback<Message>() {
        /**
         * Both checks use equals, so a message whose fields change counts as a different item: it
         * is removed and inserted rather than rebound in place.
         */
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean = oldItem == newItem
    }
}
