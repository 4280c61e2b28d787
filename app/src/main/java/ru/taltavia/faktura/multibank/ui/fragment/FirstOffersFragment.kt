/*
 * Shows a pager of offer documents passed in as a parcelable list, where each page is the
 * document's own detail fragment. The pager, a page indicator and the back and forward buttons
 * stay in step: each page change marks the document as read, reports it once to the callback, and
 * recolours and enables the buttons by position. Each detail fragment of the three known types
 * gets a behaviour that advances to the next page or, on the last page, calls onBackPressed. The
 * binding outlives view recreation, so the page listener is registered once while the adapter is
 * rebuilt each time.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentFirstOffersGraphicBinding
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.Document
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailGraphicFragment
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.FreeDocDetailNewFragment

/** Экран с предложениями из полей первое предложение */
class FirstOffersFragment : BaseFragment() {

    private lateinit var binding: FragmentFirstOffersGraphicBinding

    /**
     * Read from the arguments once, on first access; with no arguments the list is empty, so the
     * pager and indicator get zero items.
     */
    private val firstOffers: ArrayList<Document> by lazy {
        arguments?.getParcelableArrayList<Document>(FIRST_OFFERS) ?: arrayListOf()
    }

    /** Лист, который записывает предложения открытые юзером */
    private val readOffers = mutableListOf<Document>()

    /**
     * Set only by newInstance, not from arguments, so a fragment recreated by the system has none
     * and does not report the offers read.
     */
    private var callback: OfferReadCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept across view recreation; when it already exists, the old view tree is
        // reused and the page listener below is not added again, so onPageSelected is not
        // delivered twice per change.
        val firstInflate = !::binding.isInitialized
        if (firstInflate)
            binding = FragmentFirstOffersGraphicBinding.inflate(inflater, container, false)


        binding.firstOffersIndicator.setCount(firstOffers.size)
        // With one or zero offers, the navigation row keeps the visibility the layout gives it;
        // only two or more offers make it visible here.
        if (firstOffers.size > 1) {
            binding.firstOffersNavigation.setVisibility(true)
        }

        binding.firstOffersViewPager.adapter = Adapter(this)
        if (firstInflate) binding.firstOffersViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val document = firstOffers[position]
                setOfferReadState(document)
                updateIndicator(position)
            }
        })

        // Moves one page back without animation; on the first page, updateIndicator has already
        // disabled this button.
        binding.firstOffersBackButton.setOnClickListener {
            binding.firstOffersViewPager.setCurrentItem(
                binding.firstOffersViewPager.currentItem - 1,
                false
            )
        }
        binding.firstOffersForwardButton.setOnClickListener {
            binding.firstOffersViewPager.setCurrentItem(
                binding.firstOffersViewPager.currentItem + 1,
                false
            )
        }

        return binding.root
    }

    /** Пометить предложение как прочитаннное */
    private fun setOfferReadState(document: Document) {
        // Document equality decides duplicates, so the callback fires at most once per document
        // for this fragment instance, even when the user pages back and forth.
        if (readOffers.contains(document).not()) {
            readOffers.add(document)
            callback?.onOfferRead(document)
        }
    }

    private fun updateIndicator(position: Int) {
        binding.firstOffersIndicator.setCurrentItem(position)
        // Example with three offers: position 0 greys out and disables back, position 2 greys out
        // and disables forward, and position 1 enables both in the accent colour; with one offer,
        // both buttons are disabled at position 0.
        if (position == 0) {
            binding.firstOffersBackButton.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.loan_schedule_divider
                )
            )
            binding.firstOffersBackButton.isEnabled = false
        } else {
            binding.firstOffersBackButton.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.accent_color
                )
            )
            binding.firstOffersBackButton.isEnabled = true
        }

        if (position == firstOffers.size - 1) {
            binding.firstOffersForwardButton.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.loan_schedule_divider
                )
            )
            binding.firstOffersForwardButton.isEnabled = false

        } else {
            binding.firstOffersForwardButton.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.accent_color
                )
            )
            binding.firstOffersForwardButton.isEnabled = true
        }
    }


    inner class Adapter(fragment: FirstOffersFragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return firstOffers.size
        }

        override fun createFragment(position: Int): Fragment {
            // The fragment instance stored on the document is returned itself, not a new one; the
            // three detail types first get a behaviour bound to this page's position, and any
            // other type is returned unchanged.
            return when (val fragment = firstOffers[position].bannerDetailPage) {
                is FreeDocDetailFragment -> {
                    fragment.apply {
                        setFirstOffersBehavior{customBehavior(position)}
                    }
                }
                is FreeDocDetailNewFragment -> {
                    fragment.apply {
                        setFirstOffersBehavior{customBehavior(position)}
                    }
                }
                is FreeDocDetailGraphicFragment -> fragment.apply {
                    setFirstOffersBehavior{customBehavior(position)}
                }
                else -> fragment
            }
        }

        /**
         * Example with three offers: triggered while page 0 is shown, it jumps to page 1; while
         * the last page (index 2) is shown, it calls onBackPressed instead. The check uses the
         * page currently shown, while the target uses the position the behaviour was bound to.
         */
        private fun customBehavior(position: Int) {
            if (binding.firstOffersViewPager.currentItem != firstOffers.size - 1)
                binding.firstOffersViewPager.setCurrentItem(position + 1, false)
            else {
                onBackPressed()
            }
        }
    }

    /**
     * Implemented by the caller of newInstance; it receives each document the first time its page
     * is selected.
     */
    fun interface OfferReadCallback {
        /** Предложение[document] прочитано */
        fun onOfferRead(document: Document)
    }

    companion object {
        private const val FIRST_OFFERS = "first_offers"

        @JvmStatic
        fun newInstance(
            firstOffers: List<Document>,
            callback: OfferReadCallback
        )= FirstOffersFragment().apply {
            this.callback = callback
            arguments = Bundle().apply {
                // The list is stored as a parcelable ArrayList under FIRST_OFFERS, which
                // firstOffers reads back lazily.
                putParcelableArrayList(FIRST_OFFERS, firstOffers as ArrayList<Document>)
            }
        }
    }
}
