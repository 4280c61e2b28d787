/*
 * Shows two lists, partner links and frame call points, each filled from LiveData of a
 * Hilt-provided view model. Tapping a partner link may log analytics, then builds a target
 * fragment in getFragmentByName and hands it to innerClick. Tapping a frame call point asks the
 * view model to call that frame. The result comes back asynchronously through callFrameResultData,
 * which shows or hides progress, shows an error dialog, or opens the URL inside the app or outside
 * it. Observers are attached before the adapters exist; this works because LiveData only delivers
 * once the view lifecycle is started, which is after initRecyclersView has run.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.partners_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Locale
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentPartnersBinding
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.network.frame_call_point.CallFramePointResult
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.fragment.AdmitadCashbackFragment
import ru.taltavia.faktura.multibank.ui.fragment.DiscountsFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.StringUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics

@AndroidEntryPoint
class PartnersFragment : Hilt_PartnersFragment() {
    private var _binding: FragmentPartnersBinding? = null
    /**
     * Throws if read while _binding is null, so it is only valid from onCreateView onward.
     */
    private val binding get() = _binding!!
    private lateinit var partnerLinkAdapter: PartnerLinkAdapter
    private lateinit var frameCallPointAdapter: FrameCallPointAdapter
    private var viewState: ViewState? = null
    private val callback: PartnerLinkAdapter.Callback = object : PartnerLinkAdapter.Callback {

        // Only the discount-card and cashback links log a click event; every other link goes
        // straight to navigation.
        override fun selectItem(link: PartnerLink) {
            when (link) {
                PartnerLink.DISCOUNTS_CARD -> Analytics.logEvent("more_on_partner_discounts_by_card_click")
                PartnerLink.ADMITAD_CASHBACK -> Analytics.logEvent("more_on_partner_cashback_click")
                else -> {}
            }
            innerClick(getFragmentByName(link))
        }
    }

    private val partnersFragmentViewModel: PartnersFragmentViewModel by viewModels()
    private val callbackFrameCallPoint: FrameCallPointAdapter.Callback = object : FrameCallPointAdapter.Callback {

        override fun selectItem(item: FrameCallPoint) {
            // No navigation happens here; the outcome arrives later through the
            // callFrameResultData observer in initUi.
            partnersFragmentViewModel.callFrame(item)
            val bundle = Bundle()
            bundle.putString("callPointType", item.callPointType)
            bundle.putString("callPointName", item.callPointName)
            // The id is logged in its string form, so a null id becomes "null".
            bundle.putString("id", item.id.toString())
            Analytics.logEvent("fcp_call_point_partners", bundle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated only once and then reused, so a recreated view gets the same
        // hierarchy; viewState is still rebuilt around it on every call.
        if (_binding == null) {
            _binding = FragmentPartnersBinding.inflate(inflater, container, false)
        }
        viewState = ViewState(binding.root, savedInstanceState, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    private fun initUi() {
        // Content is shown at once, before any list data arrives.
        viewState?.contentShow()
        partnersFragmentViewModel.linksData().observe(viewLifecycleOwner) { linksData: List<PartnerLink>? ->
            if (linksData != null) {
                showData(linksData)
            }
        }
        partnersFragmentViewModel.frameCallPointsData().observe(viewLifecycleOwner) { list ->
            if (list != null) {
                showFrameCallPoints(list)
            }
        }
        partnersFragmentViewModel.callFrameResultData().observe(viewLifecycleOwner) { result ->
            if (result is CallFramePointResult.Error) {
                viewState?.progressHide()
                showCustomErrorDialog(result.exception)
            } else if (result is CallFramePointResult.Progress) {
                viewState?.progressShow()
            } else if (result is CallFramePointResult.Success) {
                viewState?.progressHide()
                // Only openMode "A" opens an in-app WebViewFragment; any other value, including
                // null, is passed to ActionUtils.actionView.
                if (result.openMode == "A") {
                    innerClick(WebViewFragment.newInstance(result.url, R.string.ab_title, false))
                } else {
                    ActionUtils.actionView(context, result.url)
                }
            }
        }
        initRecyclersView()
    }

    private fun showFrameCallPoints(points: List<FrameCallPoint>) {
        // The list is copied into a new ArrayList, so the adapter does not hold the view model's
        // own list instance.
        frameCallPointAdapter.items = ArrayList(points)
    }

    private fun initRecyclersView() {
        // Partners link list
        partnerLinkAdapter = PartnerLinkAdapter(callback)
        with(binding.linksList) {
            adapter = partnerLinkAdapter
            // The layout manager is set only when a context is attached; during onViewCreated it
            // always is.
            this@PartnersFragment.context?.let {
                layoutManager = LinearLayoutManager(it)
            }
        }

        // frame point list
        frameCallPointAdapter = FrameCallPointAdapter(callbackFrameCallPoint)
        with(binding.frameCallPointsList) {
            adapter = frameCallPointAdapter
            this@PartnersFragment.context?.let {
                layoutManager = LinearLayoutManager(it)
            }
        }
    }

    private fun showData(linksData: List<PartnerLink>) {
        partnerLinkAdapter.items = ArrayList(linksData)
    }

    /**
     * The when has no else branch, so a new PartnerLink constant will not compile until a branch
     * is added here.
     */
    private fun getFragmentByName(name: PartnerLink): Fragment {
        return when (name) {
            PartnerLink.SELF_EMPLOYED -> {
                // The section value is the navigation_more string in its English form, lowercased
                // with the English locale, so it does not change with the device language.
                Analytics.logEventPushWithParameter(
                    "npd", "section",
                    StringUtils.getEnglishLocaleString(R.string.navigation_more).lowercase(Locale.ENGLISH)
                )
                val fragment = SelfEmployedWebViewFragment()
                fragment.needInnerNavigation = true
                fragment
            }
            PartnerLink.DISCOUNTS_CARD -> DiscountsFragment()
            PartnerLink.ADMITAD_CASHBACK -> AdmitadCashbackFragment()
            // Unlike the other web branches, this creates a WebViewFragment without newInstance
            // arguments.
            PartnerLink.SPECIAL_OFFERS -> WebViewFragment()
            PartnerLink.DISCOUNTS_ONLINE -> {
                Analytics.logEventPushWithParameter(
                    "discountsOnline", "item_id",
                    itemIdValue
                )
                val fragment = WebViewFragment.newInstance(
                    PARTNERS_URL,
                    R.string.discounts_online, false
                )
                fragment.needInnerNavigation = true
                // PDF and redirect handling is turned on only for the online-discounts page.
                fragment.setClientWithPDFAndRedirect(true)
                return fragment
            }
        }
    }

    /**
     * Evaluated at each tap, so it reflects the login state at that moment. It throws if the
     * fragment is detached or hosted by an activity other than MainActivity.
     */
    private val itemIdValue: String
        get() {
            val activity = requireActivity() as MainActivity
            return if (activity.drawerList.isLogged) IS_AUTHORIZED else IS_NOT_AUTHORIZED
        }

    companion object {
        fun newInstance(): PartnersFragment = PartnersFragment()

        private const val PARTNERS_URL = "https://partners.example/#fbusiness"
        private const val IS_AUTHORIZED = "authorized user"
        private const val IS_NOT_AUTHORIZED = "not authorized user"
    }
}
