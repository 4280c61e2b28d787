/*
 * Shows one tab's paged message list and swaps it for an empty or error message. onCreateView
 * inflates the binding once, then builds a fresh adapter and its load-state listener before
 * observeContent starts feeding it paging data from the view model for this tab. initAdapter must
 * run first, because observeContent writes into the adapter it creates. Swipe-to-refresh asks the
 * adapter to reload, and the listener then drives the spinner and which of the two views is
 * visible.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.viewmodel.ext.android.viewModel
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ListFragmentLayoutBinding
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ProgressDialogViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.autoCleared
import ru.taltavia.faktura.multibank.util.setVisibility
import ru.taltavia.faktura.network.exception.CustomRequestException

class MessageListFragment(): DataDroidFragment() {

	constructor(tabName: String) : this() {
		arguments = Bundle().apply { putString(TAB_NAME, tabName) }
	}

	/**
	 * Kept in the arguments, so the page the framework recreates through the no-argument
	 * constructor loads its own tab again.
	 */
	private val tabName: String by lazy { arguments?.getString(TAB_NAME).orEmpty() }

	private var viewState: ProgressDialogViewState? = null
	override fun getViewState(): ViewStateInterface? = viewState

	private val viewModel: NotificationsViewModel by viewModel()
	private lateinit var binding: ListFragmentLayoutBinding
	private var adapter: NotificationsMessagesAdapter by autoCleared()

	@ExperimentalPagingApi
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// The binding is inflated once and reused when the view is recreated
		if (!::binding.isInitialized) {
			binding = ListFragmentLayoutBinding.inflate(inflater, container, false)
		}
		// A new adapter is made for each created view, so the RecyclerView never keeps one from an
		// earlier view.
		initAdapter()
		observeContent()
		// The listener below ends the spinner once the source refresh stops loading.
		binding.swipeRefreshView.setOnRefreshListener { adapter.refresh() }
		binding.swipeRefreshView.setColorSchemeColors(resources.getColor(R.color.accent_color))
		return binding.root
	}

	private fun initAdapter() {
		adapter = NotificationsMessagesAdapter()
		binding.recyclerView.adapter = adapter
		binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
		adapter.addLoadStateListener { state: CombinedLoadStates ->
			val e = (state.refresh as? LoadState.Error)?.error as? EmptyListException
			val networkException = (state.refresh as? LoadState.Error)?.error as? CustomRequestException

			// The list shows only after the source refresh has finished without error, and the
			// message is hidden; the checks below can swap them again.
			binding.recyclerView.setVisibility(state.source.refresh is LoadState.NotLoading)
			binding.emptyListMessage.setVisibility(false)
			binding.swipeRefreshView.setRefreshing(state.source.refresh is LoadState.Loading)

			// The two checks are independent, so when neither error is present only the defaults
			// above apply.
			if (e != null) {
				binding.recyclerView.setVisibility(false)
				binding.emptyListMessage.setVisibility(true)
				with(binding) {
					// Both known tabs get the same title, and any other tab name leaves the title
					// as it was.
					if (tabName == "INFO") informTitle.text = getString(R.string.no_new_notifications)
					else if (tabName == "SECURITY") informTitle.text = getString(R.string.no_new_notifications)
				}
			}

			if (networkException != null) {
				binding.recyclerView.setVisibility(false)
				binding.emptyListMessage.setVisibility(true)
				// Only informText is set here, so informTitle keeps whatever text it already had.
				binding.informText.text = getString(R.string.network_error)
			}
		}
	}

	@ExperimentalPagingApi
	private fun observeContent() {
		// Collection is tied to the view's lifecycle, so it stops when the view is destroyed;
		// collectLatest drops an unfinished submitData once a newer page set arrives.
		viewLifecycleOwner.lifecycleScope.launch {
			viewModel.getMessageHistory(tabName).collectLatest {
				adapter.submitData(it)
			}
		}
	}

	companion object {
		private const val TAB_NAME = "tab_name"
	}
}
