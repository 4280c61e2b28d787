/*
 * Shows a paged list of subscriptions and lets the user refresh it or open one in a detail screen.
 * The view binding is inflated once and reused whenever the view is recreated. A collapsing app
 * bar drives a motion layout. Paging data from the view model is collected into the adapter, and
 * the adapter's load states decide whether the list or the empty-list message is shown. A static
 * LiveData flag lets any caller ask for a refresh through startRefresh; the fragment refreshes the
 * adapter when the flag is true and then sets it back to false.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSubscriptionListBinding
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.EmptyListException
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

@AndroidEntryPoint
class SubscriptionsListFragment : Hilt_SubscriptionsListFragment() {
    private lateinit var binding: FragmentSubscriptionListBinding
    private val viewModel: SbpSubscriptionsListViewModel by viewModels()
    private var adapter: SbpSubscriptionsAdapter by autoCleared()
    /**
     * verticalOffset runs from 0 when the bar is fully expanded to minus totalScrollRange when
     * fully collapsed, so progression runs from 0 to 1; for example, an offset of -150 with a
     * range of 300 gives 0.5.
     */
    private val offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val progression = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
        binding.motionLayout.progress = progression
    }

    @ExperimentalPagingApi
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The existing binding is kept when the view is recreated from the back stack, so every
        // setup step below must tolerate running again on the same views.
        if (!::binding.isInitialized) {
            binding = FragmentSubscriptionListBinding.inflate(
                inflater,
                container,
                false
            )
        }
        setToolbarParam()
        initAdapter()
        observeContent()
        if (FakturaApp.isAvailableCustomProgressbar())
            binding.swipeRefresh.setColorSchemeColors(resources.getColor(R.color.vip_progress_bar_color))
        binding.swipeRefresh.setOnRefreshListener { adapter.refresh() }
        binding.backButton.setOnClickListener { onBackPressed() }
        return binding.root
    }

    private fun setToolbarParam() {
        val subTitle = getStringFromRemote(R.string.account_bindings)
        if (!TextUtils.isEmpty(subTitle))
            binding.subTitle.text =
                Html.fromHtml(subTitle, Html.FROM_HTML_MODE_COMPACT)

        // Removing the listener before adding it stops repeated onCreateView calls on the reused
        // binding from registering it twice.
        binding.appBar.removeOnOffsetChangedListener(offsetListener)
        binding.appBar.addOnOffsetChangedListener(offsetListener)
    }

    private fun initAdapter() {
        // The adapter is auto-cleared with the view, so a new one is built and attached on each
        // onCreateView.
        adapter = SbpSubscriptionsAdapter { subscription ->
            innerClick(
                SbpSubscriptionDetailFragment(subscription)
            )
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        // Only EmptyListException and CustomRequestException show the message. With any other
        // outcome the last block shows the list, which overrides the visibility set from
        // source.refresh; during a load, for example, the list is first hidden and then shown
        // again.
        adapter.addLoadStateListener { state: CombinedLoadStates ->
            val errorState = state.refresh as? LoadState.Error
            val emptyListError = errorState?.error as? EmptyListException
            val requestError = errorState?.error as? CustomRequestException
            binding.recyclerView.setVisibility(state.source.refresh is LoadState.NotLoading)
            binding.swipeRefresh.isRefreshing = state.source.refresh is LoadState.Loading
            // A failed refresh hides the list and shows the empty-list message instead
            if (emptyListError != null) {
                binding.recyclerView.setVisibility(false)
                binding.emptyListMessage.setVisibility(true)
            }
            if (requestError != null) {
                binding.recyclerView.setVisibility(false)
                binding.emptyListMessage.setVisibility(true)
            }
            if (emptyListError == null && requestError == null) {
                binding.recyclerView.setVisibility(true)
                binding.emptyListMessage.setVisibility(false)
            }
        }
    }

    @ExperimentalPagingApi
    private fun observeContent() {
        // Collection is bound to the view lifecycle, and collectLatest cancels a submitData still
        // running when newer PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getSubscriptionsList().collectLatest { data ->
                adapter.submitData(data)
            }
        }
        refreshLiveData.observe(viewLifecycleOwner) { refresh ->
            if (refresh) {
                adapter.refresh()
                // LiveData replays its latest value to new observers, so resetting the flag stops
                // a recreated view from refreshing again.
                refreshMutableLiveData.postValue(false)
            }
        }
    }

    companion object {

        /**
         * The flag lives in the companion object, so it is shared by every instance and outlives
         * any single view.
         */
        private val refreshMutableLiveData = MutableLiveData(false)
        val refreshLiveData: LiveData<Boolean>
            get() = refreshMutableLiveData

        fun newInstance(subscriptionInfo: Bundle): SubscriptionsListFragment =
            SubscriptionsListFragment().apply {
                arguments = subscriptionInfo
            }

        @JvmStatic
        fun newInstance(): SubscriptionsListFragment =
            SubscriptionsListFragment()

        @JvmStatic
        fun startRefresh() {
            // postValue can be called from any thread, and the value reaches observers on the main
            // thread.
            refreshMutableLiveData.postValue(true)
        }
    }

}
