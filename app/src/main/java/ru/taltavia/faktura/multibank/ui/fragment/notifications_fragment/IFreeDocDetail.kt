/*
 * Callback a view implements to learn which Item the user acted on.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

interface IFreeDocDetail {
    fun onActionClick(item: Item)
}
