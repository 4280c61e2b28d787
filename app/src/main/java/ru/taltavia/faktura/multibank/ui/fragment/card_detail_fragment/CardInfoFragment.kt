/*
 * Shows a list of card details. The screen takes an optional title from its arguments and pulls
 * the card info list from a fragment-scoped ProductDetailViewModel. It shows the list through
 * CardInfoAdapter, or shows an error through ViewState when the list is empty. onCreateView
 * creates the binding, and onViewCreated dereferences it, so onViewCreated must run after it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import kotlin.jvm.JvmStatic

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentCardInfoBinding
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.ProductDetailViewModel
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface

@AndroidEntryPoint
class CardInfoFragment : Hilt_CardInfoFragment() {
    companion object {
        const val TARGET_FRAGMENT_CODE = 44
        private const val TITLE = "title"

        @JvmStatic
        fun newInstanceWithTitle(title: String): CardInfoFragment =
            CardInfoFragment().apply {
                // The title is the only argument, and newInstanceWithTitle is how it gets into the
                // bundle that onViewCreated reads.
                arguments = Bundle().apply { putString(TITLE, title) }
            }
    }

    private var binding: FragmentCardInfoBinding? = null
    private var viewState: ViewState? = null
    private val viewModel: ProductDetailViewModel by viewModels()

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once and reused, so if the view is created again, the same view
        // hierarchy is returned.
        if (binding == null) {
            binding = FragmentCardInfoBinding.inflate(inflater, container, false)
        }
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.cardCreditInfoBackButton.setOnClickListener { onBackPressed() }
        // A missing or empty title leaves the title text from the layout in place.
        arguments?.getString(TITLE)?.run {
            if (isNotEmpty()) binding!!.cardInfoTitle.text = this
        }
        // ViewState has to exist before the list check, because the empty branch uses it to show
        // the error. Until this line runs, getViewState returns null.
        viewState = ViewState(view, savedInstanceState, false)
        val cardInfoList = viewModel.getCardInfoList()
        if (cardInfoList.isNotEmpty()) {
            with(binding!!.recyclerCardCreditInfo) {
                layoutManager = LinearLayoutManager(this@CardInfoFragment.context)
                adapter = CardInfoAdapter(cardInfoList)
            }
        } else {
            viewState?.setErrorShow(R.string.no_objects)
        }
    }
}
