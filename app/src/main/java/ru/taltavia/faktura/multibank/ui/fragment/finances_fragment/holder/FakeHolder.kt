/*
 * View holder that binds no data and only wraps the given view.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FakeHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
