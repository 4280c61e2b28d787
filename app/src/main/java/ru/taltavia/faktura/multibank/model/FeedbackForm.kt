/*
 * Carries the branches and the client's email for a feedback form as a Parcelable; each branch
 * also acts as an item for ComboboxAdapter.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter

@Parcelize
@Suppress("MagicNumber")
data class FeedbackForm(
    val branches: List<Branch>,
    val clientEmail: String
) : Parcelable {
    @Parcelize
    data class Branch(
        @JvmField val bankId: Long,
        @JvmField val name: String
    ) : Parcelable, ComboboxAdapter.IItem {
        /**
         * The combobox id is bankId as text, so 42 becomes "42".
         */
        override fun getId() = bankId.toString()
        override fun getName(): String = name
        /**
         * No address is kept for a branch.
         */
        override fun getAddress(): String = ""
    }
}
