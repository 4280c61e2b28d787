/*
 * Adapts a flat list of BankContact entries to a RecyclerView, where entries with isTitle become
 * bank-name headers and all others become phone rows. getItemViewType picks TYPE_TITLE or
 * TYPE_ITEM from that flag, and onCreateViewHolder inflates the matching binding. onBindViewHolder
 * then fills the row and, for phone rows only, reports taps to the listener. The list is kept by
 * reference, so a change made to it by the caller is only displayed after this adapter is
 * notified.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.databinding.ItemCallBinding
import ru.taltavia.faktura.multibank.databinding.ItemSpinnerBinding
import ru.taltavia.faktura.multibank.model.BankContact

class ContactsAdapter(val listener: ClickPhoneListener,
                      private val banksContacts: ArrayList<BankContact>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ClickPhoneListener {
        fun onPhoneClick(phone: String)
    }

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_TITLE)
            ViewHolderTitle(ItemSpinnerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else
            ViewHolderItem(ItemCallBinding.inflate(LayoutInflater.from(parent.context), parent, false))


    }

    override fun getItemViewType(position: Int): Int {
        // For the list [title, contact, contact], the types come out as 0, 1, 1.
        return if (!banksContacts[position].isTitle) TYPE_ITEM else TYPE_TITLE
    }

    override fun getItemCount(): Int {
        return banksContacts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderItem) {
            holder.bindItem(banksContacts[position])
            // The click reads the list at the position captured at bind time, and a contact with a
            // null phone makes the tap do nothing.
            holder.itemView.setOnClickListener { banksContacts[position].phone?.let { listener.onPhoneClick(it) } }
        } else if (holder is ViewHolderTitle) {
            // With a null bankName the holder is not bound, so a recycled header keeps its
            // previous text.
            banksContacts[position].bankName?.let { holder.bindTitle(it) }
        }
    }

    class ViewHolderItem(val binding: ItemCallBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindItem(bankContact: BankContact) {
            binding.itemCallPhone.text = bankContact.phone
            binding.itemCallDescription.text = bankContact.notes
        }
    }

    class ViewHolderTitle(val binding: ItemSpinnerBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindTitle(bankName: String) {
            binding.text1.text = bankName
        }
    }

}
