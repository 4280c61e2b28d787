/*
 * Shows currency rates for the bank chosen in a spinner. Rates come from a GetCoursesRequest whose
 * listener writes rates and infoBlock into the fragment, then calls setData to render them.
 * Requests start on view creation, on spinner selection and on swipe refresh. Results fill a
 * RecyclerView through CoursesAdapter, with flags taken from an activity-scoped CoursesViewModel.
 * Rates survive recreation through the saved-state Bundle: onSaveInstanceState stores them and
 * onViewStateRestored reads them back and renders them at once. infoBlock is not saved.
 */
package ru.taltavia.faktura.multibank.ui.fragment.courses_fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.listener.InsteadOfContentRequestListener
import ru.taltavia.faktura.multibank.api.datadroid.request.GetCoursesRequest
import ru.taltavia.faktura.multibank.databinding.FragmentCoursesBinding
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.BankInfo
import ru.taltavia.faktura.multibank.model.CurrencyRate
import ru.taltavia.faktura.multibank.model.InfoBlock
import ru.taltavia.faktura.multibank.ui.adapter.BanksSpinnerAdapter
import ru.taltavia.faktura.multibank.ui.adapter.CoursesAdapter
import ru.taltavia.faktura.multibank.ui.fragment.BeforeLoginDataDroidFragment
import ru.taltavia.faktura.multibank.ui.fragment.TransferInnerFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.request.Request

/**
 * The fragment implements the spinner host, refresh, selection, click and course-expansion
 * callbacks itself, so this instance is passed as the listener to each of those views.
 */
class CoursesFragment : BeforeLoginDataDroidFragment(), BanksSpinnerAdapter.SpinnerHost,
    SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemSelectedListener,
    View.OnClickListener, CoursesAdapter.CourseExpendClickListener {
    private lateinit var binding: FragmentCoursesBinding

    private var availableBanks: List<BankInfo>? = null
    private lateinit var viewState: ViewState

    /**
     * Set only by the request listener and never put in the Bundle. After recreation it stays null
     * until a new response arrives.
     */
    private var infoBlock: InfoBlock? = null

    /**
     * Null means no response yet and nothing restored. setData treats null and an empty list the
     * same way.
     */
    private var rates: ArrayList<CurrencyRate>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Read again on every view creation, so the spinner adapter always gets the current bank
        // list.
        availableBanks = BanksHelper.getBanksNameForCourses()

        // Reuses the existing binding when the view is created again while this fragment instance
        // is still alive.
        if (!::binding.isInitialized) {
            binding = FragmentCoursesBinding.inflate(inflater, container, false)
        }
        val view = binding.root

        binding.chooseBankSpinner.adapter = BanksSpinnerAdapter(this, availableBanks)
        binding.chooseBankSpinner.onItemSelectedListener = this

        viewState = ViewState(view, savedInstanceState, true, R.drawable.empty_course)
        binding.courses.layoutManager = LinearLayoutManager(context)
        // With exactly one bank there is nothing to choose, so the spinner is disabled and its
        // background removed. When the list is null, size is null, so this branch is skipped.
        if (availableBanks?.size == 1) {
            binding.chooseBankSpinner.isEnabled = false
            binding.chooseBankSpinner.setBackgroundResource(0)
        }

        val bank = BanksHelper.getSelectedBankSettings()
        val drawerMenu = drawerMenu
        // The exchange button is shown only when the user is logged in and the selected bank
        // allows both transfers to own accounts and the exchange section. Otherwise it keeps its
        // layout visibility.
        if (drawerMenu != null && drawerMenu.isLogged && bank != null
            && bank.isShowTransfersToMyAcc && bank.isShowExchangeSection
        ) {
            binding.convert.visibility = View.VISIBLE
            binding.convert.setOnClickListener(this)
        }

        binding.coursesBackButton.setOnClickListener {
            onBackPressed()
        }

        // Starts loading for the spinner's current position straight away. A spinner may also
        // report its initial selection to onItemSelected after layout, which issues another
        // request.
        setRequest(binding.chooseBankSpinner.selectedItemPosition)
        viewState.settingSwipeRefreshLayout(R.id.content, savedInstanceState, this)
        return view
    }

    override fun onClick(v: View) {
        innerClick(TransferInnerFragment.newCurrencyExchangeFragment())
    }

    override fun setTitle() {
        setTitle(R.string.courses)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Reads back what onSaveInstanceState stored. API 33 and up use the typed getter; older
        // versions use the deprecated untyped one.
        rates = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelableArrayList(
                    RATES_KEY,
                    CurrencyRate::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelableArrayList(RATES_KEY)
            }
        } else null
        // Renders restored rates at once, without waiting for the network. A later response from
        // setRequest overwrites them.
        if (savedInstanceState != null && rates != null) setData()
    }

    private fun setRequest(pos: Int) {
        // pos indexes availableBanks, so it must be a valid index whenever the list is non-null. A
        // null list gives a null bic. The listener gets this fragment and no refresh layout.
        val request: Request = GetCoursesRequest(availableBanks?.get(pos)?.bic, false, true)
        request.addListener(CoursesRequestListener(this, null))
        requestManager.execute(request)
        requestList.add(request)
    }

    private fun setData() {
        // Null and empty both show the no_rates empty state and hide the list. Otherwise a new
        // adapter is built on every call.
        if (rates == null || rates?.isEmpty() == true) {
            viewState.setEmptyShow(R.string.no_rates)
            binding.courses.visibility = View.GONE
        } else {
            viewState.setContentShow()
            binding.courses.visibility = View.VISIBLE

            // Activity scope means the flag map is shared with other fragments of the same
            // activity and outlives this fragment.
            val viewModel =
                ViewModelProvider(requireActivity()).get(CoursesViewModel::class.java)
            binding.courses.adapter = CoursesAdapter(
                context,
                rates,
                viewModel.getFlagsMap(),
                this
            )
        }
        // Info blocks are written only when present. A response without one leaves the previous
        // text on screen.
        if (infoBlock != null) {
            binding.coursesTopInfoBlock.setHtmlText(infoBlock?.topInfoBlock, null, false)
            binding.coursesBottomInfoBlock.setHtmlText(infoBlock?.bottomInfoBlock, null, false)
        }
    }

    override fun getViewState(): ViewState {
        return viewState
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only rates are saved. A null list is stored as null and, on restore, skips rendering.
        outState.putParcelableArrayList(RATES_KEY, rates)
    }

    override fun onRefresh() {
        setRequest(binding.chooseBankSpinner.selectedItemPosition)
    }

    override fun onItemSelected(parentView: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // Shows the progress state before loading. onRefresh reloads without calling this.
        viewState.setProgressShow()
        setRequest(pos)
    }

    override fun onNothingSelected(parentView: AdapterView<*>?) {}
    override fun getSelectedItemPosition(): Int = binding.chooseBankSpinner.selectedItemPosition

    override fun onScreenView() {
        Analytics.onScreenView("screen_currency", null)
    }

    override fun clickLastGroup() {
        // bottom is the list's top plus its height in the parent, so the scroll distance is at
        // least the list's height. RecyclerView stops at the end of its content, which brings the
        // last group into view.
        val heightTopList = binding.courses.bottom
        binding.courses.smoothScrollBy(0, heightTopList)
    }

    class CoursesRequestListener(fragment: CoursesFragment, refreshLayout: SwipeRefreshLayout?) :
        InsteadOfContentRequestListener<CoursesFragment>(fragment, refreshLayout) {
        /**
         * Both fields are overwritten before setData runs. On older APIs, an infoBlock that is
         * missing or of the wrong type becomes null through the safe cast.
         */
        override fun setBundle(resultData: Bundle) {
            fragment.rates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelableArrayList(
                    "com.ftc.faktura.extra.CurrencyRateResponse",
                    CurrencyRate::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelableArrayList("com.ftc.faktura.extra.CurrencyRateResponse")
            }
            fragment.infoBlock = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelable(
                    "infoBlock",
                    InfoBlock::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelable<Parcelable>("infoBlock") as? InfoBlock
            }
            fragment.setData()
        }
    }

    companion object {
        /**
         * Saved-state key for the rates list. It is separate from the key that the response Bundle
         * uses.
         */
        private const val RATES_KEY = "rates_key"
        fun newInstance(): CoursesFragment {
            return CoursesFragment()
        }
    }
}
