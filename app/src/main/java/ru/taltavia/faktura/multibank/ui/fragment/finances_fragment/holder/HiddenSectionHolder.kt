/*
 * Row for a hidden-products section: the click listener is attached once at creation, and setMode
 * sets the title and tags the row with its mode.
 */
package ru.taltavia.faktura.multibank.ui.fragment.finances_fragment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FinanceHiddenSectionBinding
import ru.taltavia.faktura.multibank.model.ProductsInfo

class HiddenSectionHolder(
	private val binding: FinanceHiddenSectionBinding,
	listener: View.OnClickListener?
) : RecyclerView.ViewHolder(binding.root) {

	init {
		itemView.setOnClickListener(listener)
	}

	fun setMode(typeMode: ProductsInfo.TypeMode) {
		// The listener gets this itemView in onClick, so it can read the mode back from this tag.
		itemView.setTag(R.id.tag_req_key, typeMode)
		binding.name.setText(typeMode.hiddenTitle)
	}
}
