/*
 * Shows a paged, pull-to-refresh list of documents from NotificationsViewModel and swaps in a
 * message when loading fails or finds nothing. onCreateView inflates the binding once, builds the
 * adapter, then starts two view-scoped collectors: one feeds paging data to the adapter, the other
 * reloads it when the view model signals a refresh. A load-state listener drives the list, the
 * spinner and the message.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.android.viewmodel.ext.android.viewModel

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ListFragmentLayoutBinding
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException

class DocListFragment : DataDroidFragment() {
    private val viewModel: NotificationsViewModel by viewModel()

    private lateinit var binding: ListFragmentLayoutBinding
    /**
     * Reassigned through initAdapter on every onCreateView.
     */
    private var adapter by autoCleared<NotificationsDocAdapter>()

    private var viewState: ProgressDialogViewState? = null

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    @ExperimentalPagingApi
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation, so a returning fragment reuses the same view
        // hierarchy while the adapter and collectors are still rebuilt.
        if (!::binding.isInitialized) {
            binding = ListFragmentLayoutBinding.inflate(inflater, container, false)
        }
        // initAdapter runs first so the adapter exists before observeContent's collectors and the
        // refresh listener read it.
        initAdapter()
        observeContent()

        binding.swipeRefreshView.setColorSchemeColors(
            resources.getColor(
                if (FakturaApp.isAvailableCustomProgressbar()) R.color.vip_progress_bar_color else R.color.accent_color
            )
        )
        binding.swipeRefreshView.setOnRefreshListener {
            // Reloads the paging data from scratch; the spinner is then driven by the load-state
            // listener.
            adapter.refresh()
        }
        return binding.root
    }

    private fun initAdapter() {
        adapter = NotificationsDocAdapter { innerClick(it) }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        // Visibility is first set from the source refresh state, then overridden. An
        // EmptyListException or CustomRequestException on refresh hides the list and shows the
        // matching message. Any other state, including Loading or another error type, shows the
        // list and hides the message, so the list ends up visible during a load.
        adapter.addLoadStateListener { loadState ->
            val EmptyDataException = (loadState.refresh as? LoadState.Error)?.error as? EmptyListException
            val CustomRequestException = (loadState.refresh as? LoadState.Error)?.error as? CustomRequestException
            with(binding) {
                recyclerView.setVisibility(loadState.source.refresh is LoadState.NotLoading)
                swipeRefreshView.isRefreshing = loadState.source.refresh is LoadState.Loading
                if (EmptyDataException != null) {
                    recyclerView.setVisibility(false)
                    emptyListMessage.setVisibility(true)
                    informTitle.text = getString(R.string.no_statements_or_messages)
                }
                if (CustomRequestException != null) {
                    recyclerView.setVisibility(false)
                    emptyListMessage.setVisibility(true)
                    informTitle.text = getString(R.string.network_error)
                }
                if (EmptyDataException == null && CustomRequestException == null) {
                    recyclerView.setVisibility(true)
                    emptyListMessage.setVisibility(false)
                }
            }
        }
    }

    /**
     * Reports this screen to analytics under a fixed name with no parameters.
     */
    override fun onScreenView() {
        Analytics.onScreenView("screen_dsf_list", null)
    }

    @ExperimentalPagingApi
    private fun observeContent() {
        viewLifecycleOwner .lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer PagingData arrives.
            viewModel.getFreeDocs().collectLatest { adapter.submitData(it) }
        }
        // This runs in the view's scope, so it stops with the view and the adapter reached
        // through autoCleared is only read while the view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.getRefreshFlow().collect {
                // Each true value reloads the adapter and is answered with refreshIsOver; false
                // values are ignored.
                if (it) {
                    adapter.refresh()
                    viewModel.refreshIsOver()
                }
            }
        }
    }
}
