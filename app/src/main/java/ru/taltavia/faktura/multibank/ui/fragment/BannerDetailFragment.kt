/*
 * Shows a banner as a swipeable pager of inner pages, each drawn by a nested fragment with HTML
 * text, an image, a page indicator and a header animation tied to the app bar. The outer fragment
 * reads the Banner from its arguments, builds an adapter with one page per inner banner, and
 * drives one button whose label and action depend on whether the last page is showing. The image
 * file name and text are stored in bundleInfo for screen logging and reused for the button-tap
 * event. Since each binding survives view recreation, listeners and the tab mediator are removed
 * before being added again.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentBannerDetailBinding
import ru.taltavia.faktura.multibank.databinding.FragmentInnerBannerBinding
import ru.taltavia.faktura.multibank.model.Banner
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.DeepLinkOrExternalWebViewClient
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.image.ImageWorker

class BannerDetailFragment : BaseFragment(), View.OnClickListener {
    private lateinit var binding: FragmentBannerDetailBinding
    private var tabMediator: TabLayoutMediator? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    private var banner: Banner? = null
    override fun setBundleInfoForLogScreen() {
        val args = this.arguments ?: Bundle()
        // The banner is assigned here as well, so onCreate only reads the arguments when banner is
        // still null.
        banner = args.getParcelable<Banner>(ARG_BANNER)

        // Keeps the part after the last slash, e.g. "img/promo.png" gives "promo.png"; a ref with
        // no slash is kept whole, and a null banner gives null.
        val imageName = banner?.bannerImageRef()?.split("/".toRegex())?.last()
        bundleInfo.putString(ARG_IMAGE_NAME_KEY, imageName)
        bundleInfo.putString(ARG_BANNER_TEXT_KEY, banner?.bannerText(requireContext()))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (banner == null) {
            val args = this.arguments
            banner = args?.getParcelable<Banner>(ARG_BANNER)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        // The binding is reused when the view is recreated, so the steps below must clear earlier
        // registrations on the same views.
        if (!::binding.isInitialized) {
            binding = FragmentBannerDetailBinding.inflate(inflater, container, false)
        }

        binding.btn.setOnClickListener(this)
        // With no banner the pager has no adapter, so setBtnText falls back to the continue label
        // and onClick returns early.
        banner?.let {
            binding.pager.adapter = DepositInfoAdapter(this, it)
        }
        // The old mediator is detached before a new one is attached to the reused views; the empty
        // callback sets no tab text or icon.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.pager) { _, _ ->
        }.also { it.attach() }

        // Removing the previous listener keeps the label update from running once per view
        // recreation.
        tabListener?.let { binding.tabLayout.removeOnTabSelectedListener(it) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The mediator selects the tab that matches the current page, so the label updates
                // on every swipe.
                setBtnText(binding.btn)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }.also { tabListener = it })

        setBtnText(binding.btn)

        return binding.root
    }

    private fun setBtnText(btn: TextView) {
        // With 3 inner banners, currentItem 2 is the last page: go_to if urlButton is non-empty,
        // else close. With 0 pages itemCount - 1 is -1, which never matches, so continue is used.
        val size = binding.pager.adapter?.let {
            if (binding.pager.currentItem == it.itemCount - 1) {
                if (!TextUtils.isEmpty(banner?.urlButton))
                    R.string.go_to
                else
                    R.string.close
            } else
                R.string.continue_btn
        } ?: R.string.continue_btn
        btn.setText(size)
    }

    override fun setTitle() {
        setTitle(R.string.empty)
    }

    /**
     * The event is logged on every tap before acting; the branches match setBtnText, so a change
     * to one must be made in both.
     */
    override fun onClick(v: View) {
        sendClickButtonOnBannerEvent()
        val adapter = binding.pager.adapter
        if (adapter == null) return
        // Last page opens urlButton or goes back; any earlier page scrolls smoothly to the next
        // one.
        if (binding.pager.currentItem == adapter.itemCount - 1) {
            if (!TextUtils.isEmpty(banner?.urlButton)) {
                ActionUtils.actionView(context, banner?.urlButton)
            } else {
                onBackPressed()
            }
        } else {
            binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
        }
    }

    private fun sendClickButtonOnBannerEvent() {
        val imageName = bundleInfo.getString(ARG_IMAGE_NAME_KEY)
        val bannerText = bundleInfo.getString(ARG_BANNER_TEXT_KEY)
        // Only non-null values are copied, so missing fields are left out of the event.
        val bundle = Bundle().apply {
            imageName?.let { putString(ARG_IMAGE_NAME_KEY, it) }
            bannerText?.let { putString(ARG_BANNER_TEXT_KEY, it) }
        }
        Analytics.logEvent("banner_tap_go_to", bundle)
    }

    /**
     * One page per inner banner; a null innerBanners list gives zero pages. Each page gets the
     * whole banner plus its index.
     */
    class DepositInfoAdapter(
        fragment: Fragment, private val banner: Banner,
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return banner.innerBanners?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            return InnerBannerFragment.newInstance(
                banner, position
            )
        }
    }

    class InnerBannerFragment : BaseFragment() {
        private var banner: Banner? = null
        private var pos = 0
        private lateinit var binding: FragmentInnerBannerBinding
        private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

        override fun setBundleInfoForLogScreen() {
            setBanner()
            // pos must be a valid index into innerBanners, otherwise get throws.
            val innerBanner = banner?.innerBanners?.get(pos)
            val imageName = innerBanner?.bigBanner?.split("/".toRegex())?.last()
            bundleInfo.putString(ARG_IMAGE_NAME_KEY, imageName)
            bundleInfo.putString(ARG_BANNER_TEXT_KEY, innerBanner?.bigBannerText)
        }

        private fun setBanner() {
            val args = arguments
            banner = args?.getParcelable(ARG_BANNER)
            // Missing arguments give a null banner and position 0.
            pos = args?.getInt(ARG_POS) ?: 0
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setBanner()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedState: Bundle?
        ): View {
            if (!::binding.isInitialized) {
                binding = FragmentInnerBannerBinding.inflate(inflater, container, false)
            }
            val the = banner?.innerBanners?.get(pos)

            // HTML is loaded with a null base URL; link taps go to the custom client set just
            // before loading.
            binding.docContent.webViewClient = DeepLinkOrExternalWebViewClient()
            the?.bigBannerText?.let {
                binding.docContent.loadDataWithBaseURL(
                    null, it, "text/html", "UTF-8", null
                )
            }
            ImageWorker.bannerCache().loadImage(the?.bigBanner, binding.image)
            binding.bannerBackButton.setOnClickListener {
                onBackPressed()
            }
            val size = banner?.innerBanners?.size ?: 0
            // The indicator appears only with more than one page and marks this page's position.
            if (size > 1) {
                banner?.let { binding.indicator.setCount(it.innerBanners?.size ?: 0) }
                binding.indicator.setCurrentItem(pos)
                binding.indicator.visibility = View.VISIBLE
            } else {
                binding.indicator.visibility = View.GONE
            }
            // Header animation follows how far the app bar is collapsed
            offsetListener?.let { binding.appBar.removeOnOffsetChangedListener(it) }
            binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                val totalScroll = -i.toFloat() / appBarLayout.totalScrollRange
                binding.motionLayout.progress = totalScroll
            }.also { offsetListener = it })

            return binding.root
        }

        companion object {
            /**
             * Arguments are read back by setBanner under the same keys.
             */
            fun newInstance(banner: Banner?, pos: Int): Fragment {
                val fragment = InnerBannerFragment()
                val args = Bundle()
                args.putParcelable(ARG_BANNER, banner)
                args.putInt(ARG_POS, pos)
                fragment.arguments = args
                return fragment
            }
        }
    }

    companion object {
        /**
         * Argument keys shared by both fragments; the text and image-name keys name entries in
         * both bundleInfo and the analytics event.
         */
        const val ARG_BANNER = "arg_doc_for_fragment_key"
        const val ARG_POS = "arg_pos_for_fragment_key"
        const val ARG_BANNER_TEXT_KEY = "text"
        const val ARG_IMAGE_NAME_KEY = "imageName"

        @JvmStatic
        fun newInstance(banner: Banner): Fragment {
            val fragment = BannerDetailFragment()
            val b = Bundle()
            b.putParcelable(ARG_BANNER, banner)
            fragment.arguments = b
            return fragment
        }
    }
}
