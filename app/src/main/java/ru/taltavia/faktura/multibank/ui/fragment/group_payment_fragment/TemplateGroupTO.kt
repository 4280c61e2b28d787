/*
 * Parcelable template group with editable name and color, optional id and address, and priority 1
 * by default; iconId looks up the icon name as a drawable on every read.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.FakturaApp

@Parcelize
data class TemplateGroupTO(
        var name : String,
        var color : String,
        val id  : Long? = null,
        val icon : String,
        val priority : Long = 1,
        val groupAddress : String? = null
) : Parcelable {
    /**
     * Меняет строковое имя иконки на drawable.
     * @return Integer id drawable.
     */
    val iconId: Int get() {
        val context = FakturaApp.getContext()
        val id = context.resources.getIdentifier(icon, "drawable", context.packageName)
        // No matching drawable gives 0, so ic_create_group is used instead.
        return if (id == 0) R.drawable.ic_create_group else id
    }
}
