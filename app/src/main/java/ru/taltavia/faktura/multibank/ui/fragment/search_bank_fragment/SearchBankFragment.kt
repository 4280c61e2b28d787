/*
 * Shows a searchable list of banks and hands back either one chosen bank or a toggled set of
 * banks, depending on the fragment arguments. The arguments set the mode and the initially
 * selected items. The Koin-injected view model supplies the search text and bank lists as
 * LiveData, and it receives search changes, clear clicks and selections. In single mode a tap
 * passes the item to the view model and closes the screen. In multi mode a tap toggles the item in
 * the local selected list, which is then pushed to the view model and shown by the adapter.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_bank_fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentFilterBinding
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.model.forms.SelectItem
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class SearchBankFragment : BaseFragment() {

    /**
     * Kept beyond view destruction: onCreateView inflates only while this is null, so a recreated
     * view reuses the same views.
     */
    private var binding: FragmentFilterBinding? = null

    private lateinit var searchBankAdapter: SearchBankAdapter
    private val searchBankViewModel: ISearchBankViewModel by inject()
    private var isSearchUsed = false
    private var isTextWatcherAdded = false

    /**
     * Read lazily from the arguments; with no arguments or no key the fragment runs in
     * single-select mode.
     */
    private val multiplySelect: Boolean by lazy {
        arguments?.getBoolean(KEY_MULTIPLY_SELECT, false) ?: false
    }

    /**
     * API 33 and up uses the typed getter, older versions the untyped one. A missing bundle or key
     * gives a new empty list. The callback mutates this list in place, so it holds the current
     * selection.
     */
    private val selectedItemsData: ArrayList<SelectItem> by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList(KEY_SELECTED_ITEMS_DATA, SelectItem::class.java)
            } else {
                it.getParcelableArrayList(KEY_SELECTED_ITEMS_DATA)
            }
        } ?: arrayListOf()
    }

    companion object {
        const val OPEN_SCREEN = "Открытие экрана \"Банк получателя\""
        const val WITHOUT_SEARCH = "Выбор из списка без использования поиска"
        const val WITH_SEARCH = "Выбор из списка с использованием поиска"

        const val KEY_MULTIPLY_SELECT = "multiplySelect"
        const val KEY_SELECTED_ITEMS_DATA = "selectedItemsData"

        /**
         * Creates the fragment without arguments, so it runs in single-select mode with no
         * preselected items.
         */
        @JvmStatic
        fun newInstance() = SearchBankFragment()

        /**
         * The items are copied into an ArrayList because the Bundle stores parcelable lists only
         * as ArrayList.
         */
        fun newInstance(multiplySelect: Boolean, selectedItemsData: List<SelectItem>): SearchBankFragment {
            val fragment = SearchBankFragment()
            val args = Bundle()
            args.putBoolean(KEY_MULTIPLY_SELECT, multiplySelect)
            val itemsData = ArrayList<SelectItem>().apply {
                addAll(selectedItemsData)
            }
            args.putParcelableArrayList(KEY_SELECTED_ITEMS_DATA, itemsData)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (binding == null) {
            binding = FragmentFilterBinding.inflate(inflater, container, false)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()

        val fpsIcon = view.findViewById<ImageView>(R.id.fpsIcon)
        fpsIcon.visibility = View.VISIBLE
        // Runs on every view creation, so the opening event is logged again when the view is
        // recreated.
        Analytics.logEventPushWithParameter("fps_choose_bank", "item_id", OPEN_SCREEN)
        binding!!.fpsIcon.visibility = View.VISIBLE
    }

    private val callback: SearchBankAdapter.Callback = object : SearchBankAdapter.Callback {
        override fun selectItem(selectItem: SelectItem) {
            Analytics.logEventPushWithParameter("fps_choose_bank", "item_id", searchTypeString)
            Analytics.logEventPushWithParameter("fps_choose_bank_name", "item_id", selectItem.name)

            // Toggles by list membership using SelectItem equality. For example, with [A]
            // selected, tapping A sends [] and tapping B sends [A, B].
            if (multiplySelect) {
                if (selectedItemsData.contains(selectItem)) {
                    Analytics.logEventWithInfo("fps_me2me_settings_choose_bank", "remove")
                    selectedItemsData.remove(selectItem)
                } else {
                    Analytics.logEventWithInfo("fps_me2me_settings_choose_bank", "add")
                    selectedItemsData.add(selectItem)
                }
                searchBankViewModel.setSelectedItems(selectedItemsData)
            } else {
                searchBankViewModel.clickSelectItem(selectItem)
                // Single mode closes the screen right after reporting the choice.
                onBackPressed()
            }
        }
    }

    private fun initUi() {
        binding!!.run {
            fragmentFilterSearchText.setHint(R.string.action_search)
            fragmentFilterSearchText.requestFocus()
            initToolbar()

            fragmentFilterClearButton.setOnClickListener { searchBankViewModel.clickClearSearchButton() }
            // The binding is reused across view recreation, so the watcher is added only once.
            if (!isTextWatcherAdded) {
                isTextWatcherAdded = true
                fragmentFilterSearchText.addTextWatcher { s, _, _, _ ->
                    searchBankViewModel.searchChange(s.toString())
                    isSearchUsed = true
                }
            }

            // The text is written back only when it differs from the field. An echo of what the
            // user just typed therefore leaves the field and cursor untouched.
            searchBankViewModel.searchData().observe(viewLifecycleOwner) { s ->
                s?.let {
                    if (it != fragmentFilterSearchText.text.toString()) {
                        fragmentFilterSearchText.setText(it)
                    }
                    if (it.isNotEmpty()) {
                        fragmentFilterClearButton.visibility = View.VISIBLE
                    } else {
                        fragmentFilterClearButton.visibility = View.GONE
                    }
                }
            }

            if (multiplySelect) {
                searchBankViewModel.getSelectableBanksList().observe(viewLifecycleOwner, { itemsList ->
                    // already selected banks first, then the ones not selected yet
                    val result = ArrayList<SelectItem>().apply {
                        addAll(selectedItemsData)
                    }
                    // Items are matched by id, not equality. With selected [A(id 1)] and list
                    // [B(id 2), A(id 1)], the result is [A, B], and the selected copy of A is
                    // kept. Selected banks stay visible even when the list does not contain them.
                    itemsList?.forEach { listItem ->
                        val filtred = result.find { selectedItemsItem ->
                            selectedItemsItem.id == listItem.id
                        }

                        if (filtred == null) {
                            result.add(listItem)
                        }
                    }
                    showData(result)
                })
            } else {
                searchBankViewModel.selectItemsData().observe(viewLifecycleOwner, { itemsData ->
                    itemsData?.let {
                        showData(it)
                    }
                })
            }

            // showData needs the lateinit adapter. That is safe here because LiveData delivers to
            // viewLifecycleOwner only once the view lifecycle is started, which comes after this
            // call.
            initRecyclerView()
        }
    }

    /**
     * Becomes WITH_SEARCH once any text change has reached the watcher, and stays that way for the
     * fragment's lifetime.
     */
    private val searchTypeString: String
        get() = if (isSearchUsed) {
            WITH_SEARCH
        } else {
            WITHOUT_SEARCH
        }

    private fun initRecyclerView() {
        searchBankAdapter = SearchBankAdapter(callback, multiplySelect)

        binding!!.let {
            it.content.adapter = searchBankAdapter
            // The layout manager is set only while the fragment has a context.
            context?.let { c ->
                it.content.layoutManager = LinearLayoutManager(
                    c,
                    LinearLayoutManager.VERTICAL, false
                )
            }
        }
    }

    private fun showData(itemsData: List<SelectItem>) {
        if (multiplySelect) {
            // The selection is assigned before the items, so it is already in place when the item
            // list changes.
            searchBankAdapter.selectedItems = selectedItemsData
        }

        // A new ArrayList is passed, so the adapter does not share the merged list or the view
        // model's list.
        searchBankAdapter.items = ArrayList(itemsData)
    }

    private fun initToolbar() {
        binding!!.run {
            // Multi mode gets its own title and a close icon in place of the back icon.
            if (multiplySelect) {
                fragmentFilterTitle.text = getString(R.string.select_banks)
                fragmentFilterBackButton.setImageResource(R.drawable.ic_close_dark)
            } else {
                fragmentFilterTitle.text = getString(R.string.cur_payee_bank)
            }

            fragmentFilterBackButton.setOnClickListener {
                // The close event is logged only in multi mode. Both modes then leave the screen.
                if (multiplySelect) {
                    Analytics.logEvent("fps_me2me_settings_close_choose_bank")
                }
                onBackPressed()
            }
        }
    }
}
