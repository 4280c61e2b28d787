/*
 * Click callback carrying an item position and view; the default does nothing.
 */
package ru.taltavia.faktura.multibank.util.listeners

import android.view.View

interface OnPositionClickListener {
    fun onPositionClick(position: Int, view: View) = Unit
}
