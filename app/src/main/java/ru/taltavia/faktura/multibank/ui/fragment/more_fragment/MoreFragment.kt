/*
 * Builds the "More" screen: a view pager whose tabs are chosen from two LiveData flags in
 * MoreFragmentViewModel, plus a tariff information URL handed to that view model. onViewCreated
 * runs in a fixed order. createViewPager installs the adapter first, and only then do the
 * observers register, because showTitles casts and updates that adapter. The URL is fetched
 * through the view model when the stored request timestamp is over a day old, otherwise the cached
 * preference value is reused. Each tab selection is logged to Analytics according to its title
 * text.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentMoreFragmentPagerBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class MoreFragment : Hilt_MoreFragment() {

    /**
     * Reused when the view is recreated, so the same view tree and tab layout come back each time.
     */
    private lateinit var binding: FragmentMoreFragmentPagerBinding
    /**
     * Both flags start false, so only the "about bank" tab exists until the observers report.
     */
    private var showInfoPage: Boolean = false
    private var showPartnerPage: Boolean = false
    /**
     * Kept so createViewPager can remove the previous listener from the reused tab layout before
     * adding a new one.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private val moreFragmentViewModel by viewModels<MoreFragmentViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only on the first call; later calls return the already built root.
        if (!::binding.isInitialized)
            binding = FragmentMoreFragmentPagerBinding.inflate(inflater, container, false)

        Analytics.logEvent("more_login_to_the_screen")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
        binding.motionMore.transitionToEnd()
        val now = Calendar.getInstance().time
        // A missing key reads as 0, so diff equals the current epoch time and a request is always
        // sent. A timestamp from one hour ago gives a diff of 3600000, which uses the cache.
        val diff = now.time -
                FakturaApp.getPrefs().getLong("date_when_send_tariff_information_url_request_key", 0)
        // Request a fresh tariff URL at most once per 24 hours
        if (diff > 86400000L) {
            sendTariffInformationRequest()
        } else {
            useCachedTariffInformationUrl()
        }
    }

    private fun initUi() {
        createViewPager()
    }

    private fun initObservers() {
        moreFragmentViewModel.tariffUrlResultData().observe(viewLifecycleOwner) {
            // Error and Progress both clear the URL to an empty string, and a null value changes
            // nothing.
            when (it) {
                is MoreFragmentViewModel.TariffUrlResult.Error -> {
                    moreFragmentViewModel.updateTariffInformationUrl("")
                }
                MoreFragmentViewModel.TariffUrlResult.Progress -> {
                    moreFragmentViewModel.updateTariffInformationUrl("")
                }
                is MoreFragmentViewModel.TariffUrlResult.Success -> {
                    moreFragmentViewModel.updateTariffInformationUrl(it.url)
                }
                null -> {
                }
            }
        }

        moreFragmentViewModel.getPartnerPage(viewLifecycleOwner).observe(viewLifecycleOwner) {
            showPartnerPage = it
            showTitles()
        }

        moreFragmentViewModel.getInfoPage().observe(viewLifecycleOwner) {
            showInfoPage = it
            showTitles()
        }
    }

    private fun showTitles() {
        // The order is fixed as about bank, info, then partners. With info true and partners false
        // there are two titles, so the tab strip is shown.
        val titles: MutableList<String> = mutableListOf(getStringFromRemote(R.string.about_bank))
        if (showInfoPage) {
            titles.add(getStringFromRemote(R.string.more_info_title))
        }
        if (showPartnerPage) {
            titles.add(getStringFromRemote(R.string.partners))
        }
        (binding.moreViewPager.adapter as ViewPagerMoreAdapter).setTitles(titles)
        binding.moreViewPager.adapter?.notifyDataSetChanged()

        // With one title the tab strip and divider are hidden.
        val moreTabLayoutVisibility = if (titles.size > 1) View.VISIBLE else View.GONE
        binding.moreTabLayout.visibility = moreTabLayoutVisibility
        binding.moreTabLayoutDivider.visibility = moreTabLayoutVisibility
    }

    private fun sendTariffInformationRequest() {
        // In the default build a request goes out only when "fragment_login" is stored and a bank
        // BIC is selected; otherwise the URL is left untouched.
        if (FakturaApp.isDefault()) {
            if (FakturaApp.getPrefs().contains("fragment_login")) {
                val selectedBankBic = BanksHelper.getSelectedBankBic()
                if (selectedBankBic != null) {
                    moreFragmentViewModel.getTariffInformationUrl(selectedBankBic)
                }
            }
        } else {
            val skinBic = BanksHelper.getSkinBic()
            moreFragmentViewModel.getTariffInformationUrl(skinBic)
        }
    }

    private fun useCachedTariffInformationUrl() {
        val cachedTariffInformationUrl =
            FakturaApp.getPrefs().getString("tariff_information_url_key", "")
        // A missing or empty cache is only logged, and the URL is not updated.
        if (cachedTariffInformationUrl.isNullOrEmpty()) {
            Analytics.logEventWithInfo("unexpected_problem", "cachedTariffInformationUrl is empty")
        } else moreFragmentViewModel.updateTariffInformationUrl(cachedTariffInformationUrl)
    }


    private fun createViewPager() {
        val name = mutableListOf(getStringFromRemote(R.string.about_bank))
        val viewPager = binding.moreViewPager
        val tabLayout = binding.moreTabLayout
        viewPager.adapter = ViewPagerMoreAdapter(
            name,
            childFragmentManager
        )
        // Viewpager and tab binding
        tabLayout.setupWithViewPager(viewPager)
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                val url = tab.text
                // Tabs are told apart by their text, so any title other than about bank or
                // partners, such as the info tab, is logged as the info tab.
                when {
                    url == getStringFromRemote(R.string.about_bank) -> {
                        Analytics.logEvent("more_select_about_bank_tab")
                    }
                    url == getStringFromRemote(R.string.partners) -> {
                        Analytics.logEvent("more_select_partners_tab")
                    }
                    else -> {
                        Analytics.logEvent("more_select_info_tab")
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }.also { tabSelectedListener = it })
    }

}
