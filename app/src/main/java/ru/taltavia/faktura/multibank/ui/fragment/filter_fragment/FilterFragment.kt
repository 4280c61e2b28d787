/*
 * Hosts a search field and a result list. Each edit of the field toggles the clear button and
 * sends the text to FilterFragmentViewModel, whose filtered list is pushed into FilterAdapter, and
 * tapping a row passes that string back to the view model. The view model comes from viewModels(),
 * so it belongs to this fragment and outlives view recreation. initUi must run before
 * initObservers, because the observer writes to filterAdapter and initRecyclerView is what assigns
 * it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.filter_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentFilterBinding
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.util.getStringFromRemote

@AndroidEntryPoint
class FilterFragment : Hilt_FilterFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = FilterFragment()
    }

    private lateinit var binding: FragmentFilterBinding

    private val filterFragmentViewModel: FilterFragmentViewModel by viewModels()

    private lateinit var filterAdapter: FilterAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept after the first inflation, so a later onCreateView returns the same
        // root view instead of inflating a new one.
        if (!::binding.isInitialized) {
            binding = FragmentFilterBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
    }

    private fun initUi() {
        binding.fragmentFilterTitle.text = getStringFromRemote(R.string.city)
        binding.fragmentFilterBackButton.setOnClickListener { onBackPressed() }
        binding.fragmentFilterClearButton.setOnClickListener {
            binding.fragmentFilterSearchText.text = null
        }
        binding.fragmentFilterSearchText.addTextWatcher { text, _, _, _ ->
            binding.fragmentFilterClearButton.visibility = if (text?.isNotEmpty() == true)
                VISIBLE
            else GONE
            filterFragmentViewModel.updateFilter(text as String)
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        filterAdapter = FilterAdapter(object : FilterAdapter.Callback {
            override fun selectItem(item: String) {
                filterFragmentViewModel.selectItem(item)
            }
        })
        binding.content.adapter = filterAdapter
        context?.let {
            binding.content.layoutManager = LinearLayoutManager(
                it, RecyclerView.VERTICAL,
                false
            )
        }
    }

    private fun initObservers() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed, and
        // a new one is registered on the next onViewCreated.
        filterFragmentViewModel.itemsData(viewLifecycleOwner).observe(
            viewLifecycleOwner
        ) { filterAdapter.items = it }
    }
}
