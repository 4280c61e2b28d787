/*
 * Search screen that passes typed text and voice results to an injected view model and draws what
 * it publishes. onCreateView builds the binding, ViewState and toolbar and starts any permission
 * or microphone request. onViewCreated then calls initUi, which subscribes to the view model's
 * LiveData streams for progress, network errors, results, custom errors and responses, and sets up
 * the result list. Tapping a result in SearchAdapter reaches the callback object, which logs the
 * choice and swaps in the fragment that matches the item.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.JvmStatic
import org.koin.android.ext.android.inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSearchBinding
import ru.taltavia.faktura.multibank.ext.addTextWatcher
import ru.taltavia.faktura.multibank.ext.setKeyBoardAnimation
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.model.Overlap
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.UiUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils
import ru.taltavia.faktura.multibank.util.getBooleanFromRemote
import ru.taltavia.faktura.multibank.util.permissions.PermissionUtils
import ru.taltavia.faktura.utils.FakturaLog

/**
 * Экран поиска
 */
class SearchFragment : DataDroidFragment() {

    private val searchFragmentViewModel: ISearchFragmentViewModel by inject()
    lateinit var binding: FragmentSearchBinding

    internal var viewState: ViewState? = null
    private lateinit var searchAdapter: SearchAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding survives view recreation, so a fragment brought back from the back stack
        // reuses its inflated views instead of inflating a new layout.
        if (!::binding.isInitialized) binding = FragmentSearchBinding.inflate(inflater, container, false)

        val root: View = binding.root
        // A new ViewState is built on every view creation around the current root, so the
        // progress, content and empty switching always acts on views that are attached.
        viewState = ViewState(
            root,
            savedInstanceState,
            false,
            R.drawable.ic_nothing_found
        )

        createToolbar(view = root, shouldShowNotifications = true)
        setKeyBoardAnimation(root)
        requestPermissions(savedInstanceState, root)

        return root
    }

    private fun requestPermissions(
        savedInstanceState: Bundle?,
        root: View
    ) {
        // The first matching branch wins. On a fresh start with the mic flag set, the mic button
        // is clicked at once if contacts access is granted, and access is requested if not.
        // Without the flag there is only a soft check. When state is being restored, nothing runs,
        // so the click or prompt does not repeat.
        when {
            arguments?.getBoolean(IS_NEED_PRESS_MIC) == true
                    && savedInstanceState == null
                    && PermissionUtils.permissionGranted(requireContext(), Manifest.permission.READ_CONTACTS)
            -> root.findViewById<View>(R.id.mic_button).performClick()

            arguments?.getBoolean(IS_NEED_PRESS_MIC) == true
                    && savedInstanceState == null
                    && !PermissionUtils.permissionGranted(requireContext(), Manifest.permission.READ_CONTACTS)
            -> requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), READ_CONTACTS_REQUEST)

            savedInstanceState == null -> PermissionUtils.softCheckPermissionWithIgnoringResult(
                this,
                Manifest.permission.READ_CONTACTS
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The mic click follows any result for this request code, whatever grantResults holds, so
        // voice input starts once the prompt closes.
        if (requestCode == READ_CONTACTS_REQUEST) {
            view?.findViewById<View>(R.id.mic_button)?.performClick()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The default toolbar's left button becomes a back arrow that hides the keyboard before going
     * back.
     */
    override fun createToolbar(view: View, shouldShowNotifications: Boolean) {
        super.createToolbar(view, shouldShowNotifications)
        val backButton: ImageButton? = view.findViewById(R.id.profileOrBackButton)
        backButton?.setImageResource(R.drawable.ic_arrow_back)
        backButton?.setOnClickListener {
            UiUtils.hideKeyboard(activity)
            onBackPressed()
        }
        val notification: LottieAnimationView = view.findViewById(R.id.notification)
        searchFragmentViewModel.getHaveUnread().observe(
            viewLifecycleOwner
        ) {
            // The else clauses bind inside out. With unread items and the remote flag true, the
            // animation plays. With unread items and the flag false, it jumps to its last frame
            // (1). With no unread items, it resets to frame 0.
            if (it) if (getBooleanFromRemote("should_show_notification_animation")) notification.playAnimation()
            else notification.progress = 1f else notification.progress = 0f
        }
    }

    override fun getViewState(): ViewStateInterface? {
        return viewState
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun createSearchCallback(search: EditText) {
        search.addTextWatcher { charSequence: CharSequence?, _: Int, _: Int, _: Int ->
            searchFragmentViewModel.searchChange(charSequence.toString())
        }
    }

    /**
     * Only the first recognition result is used as the query. A missing or empty result list
     * leaves the search as it is.
     */
    override fun onResultVoiceRecognize(data: Intent) {
        val searchResult: List<String>? = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
        if (!searchResult.isNullOrEmpty()) searchFragmentViewModel.searchChange(searchResult[0])
    }

    override fun onDestroy() {
        super.onDestroy()
        // This removes the observeForever subscription made in initUi. The isInitialized check
        // covers a fragment destroyed before any view was created.
        if (::responseLiveData.isInitialized) responseLiveData.removeObserver(responseObserver)
    }

    private lateinit var responseLiveData: LiveData<Unit>

    private fun initUi() {
        val search: EditText = binding.toolbar.search
        // Focus and the keyboard go to the search field right away, so the user can type without
        // tapping.
        search.requestFocus()
        UiUtils.showKeyboard(activity, search)

        val clearButton: ImageButton = binding.toolbar.clearButton
        clearButton.setOnClickListener {
            searchFragmentViewModel.clickClearSearchButton()
        }

        // The text handler sees both the field and the clear button, so view model text updates
        // can refill the field and change the button. It is registered before the initial
        // searchChange below so that it catches that first value.
        searchFragmentViewModel.searchData().observe(
            viewLifecycleOwner,
            SearchFragmentSearchTextChangeHandler(search, clearButton, this)
        )
        // The first query comes from the arguments, and a missing value becomes an empty search.
        searchFragmentViewModel.searchChange(arguments?.getString(INIT_SEARCH) ?: "")

        // These observers use viewLifecycleOwner, so they are removed with the view and added
        // once per view.
        searchFragmentViewModel.progressData().observe(viewLifecycleOwner) {
            // True swaps the content for a progress indicator and false swaps it back. The order
            // hides one part before showing the other.
            if (it) {
                viewState?.contentHide()
                viewState?.setProgressAdd()
            } else {
                viewState?.progressHide()
                viewState?.contentShow()
            }
        }
        searchFragmentViewModel.networkData().observe(viewLifecycleOwner) {
            if (it) showRequestErrorDialog(
                getString(R.string.error_no_network),
                1
            )
        }

        // Null result lists are skipped. LiveData delivers only after the view lifecycle starts,
        // and by then initRecyclerView has assigned searchAdapter, which showData needs.
        searchFragmentViewModel.selectItemsData().observe(
            viewLifecycleOwner
        ) { data -> data?.let { it1 -> showData(it1) } }

        searchFragmentViewModel.customErrorData().observe(
            viewLifecycleOwner,
            SearchFragmentSearchErrorHandler(search, this)
        )

        // The LiveData reference is kept in a field so that onDestroy can detach the same instance
        // it subscribed to.
        responseLiveData = searchFragmentViewModel.response()

        // observeForever is not tied to a lifecycle, so the observer stays attached until
        // onDestroy removes it; onDestroy skips the removal if responseLiveData was never
        // assigned.
        responseLiveData.observeForever(responseObserver)

        // UI initialization
        initRecyclerView()
    }

    private val responseObserver = Observer<Unit> { FakturaLog.d("OkHttp", "response was received") }

    private fun initRecyclerView() {
        // The adapter is built with the shared callback object, so every row tap goes to
        // selectItem.
        searchAdapter = SearchAdapter(callback)
        binding.searchResultList.adapter = searchAdapter
        // The vertical layout manager is set only while a context exists.
        context?.let {
            binding.searchResultList.layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
        }
    }

    private fun showData(selectedItemsData: List<PaymentItem>) {
        binding.searchBackground.setVisibility(false)
        // The adapter receives its own ArrayList copy of the list it is handed.
        searchAdapter.items = ArrayList(selectedItemsData)

        // An empty list shows the "nothing found" state and logs the query as not found, but only
        // if the field holds non-blank text. A non-empty list hides the empty state and shows the
        // list.
        if (selectedItemsData.isEmpty()) {
            viewState?.contentHide()
            viewState?.emptyShow()
            val searchString: String? = view?.findViewById<EditText?>(R.id.search)?.text?.toString()
            if (!searchString.isNullOrBlank()) Analytics.logEventWithInfo(
                "word_in_search_not_founded",
                view?.findViewById<EditText?>(R.id.search)?.text?.toString()
            )
        } else {
            viewState?.emptyHide()
            viewState?.contentShow()
            binding.searchResultList.setVisibility(true)
        }
    }

    private val callback = object : SearchAdapter.Callback {
        // Every tap logs the item name and hides the keyboard. An Overlap item is routed through
        // its URL as a deep link. Any other item opens its formFragment through MainActivity. In
        // both cases nothing happens when no fragment results.
        override fun selectItem(item: PaymentItem) {
            Analytics.logEventWithInfo("search_word_found", item.name)
            UiUtils.hideKeyboard(activity)
            if (item is Overlap) {
                val fragment = DeepLinkUtils.getFragmentByLink(Uri.parse(item.url), context)
                if (fragment != null) replaceLastFragment(fragment)
            } else {
                val fragment: Fragment? = item.formFragment
                val mainActivity: MainActivity? = activity as MainActivity?
                if ((fragment != null) && (mainActivity != null)) mainActivity.replaceLastFragment(fragment)
            }
        }
    }

    companion object {
        const val READ_CONTACTS_REQUEST = 218
        private const val IS_NEED_PRESS_MIC = "isNeedPressMic"
        private const val INIT_SEARCH = "initSearch"
        /**
         * The initial query is read from arguments (INIT_SEARCH), so each instance keeps its own
         * and it survives process recreation; initSearch only holds the latest newInstance value.
         */
        private var initSearch: String = ""

        /**
         * The query and mic flag are stored in the arguments Bundle, and requestPermissions and
         * initUi read them back.
         */
        @JvmStatic
        fun newInstance(search: String, isNeedPressMic: Boolean): SearchFragment {
            val searchFragment = SearchFragment()
            val args = Bundle()
            args.putBoolean(IS_NEED_PRESS_MIC, isNeedPressMic)
            args.putString(INIT_SEARCH, search)
            searchFragment.arguments = args
            initSearch = search
            return searchFragment
        }
    }
}
