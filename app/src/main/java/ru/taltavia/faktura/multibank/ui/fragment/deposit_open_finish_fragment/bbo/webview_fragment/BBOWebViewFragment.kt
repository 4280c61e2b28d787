/*
 * Shows a page from a permalink URL supplied by the view model in a WebView, then checks the
 * document status when the user closes the page or presses back. The close button and
 * customBackBehaviour both disable the button and call getStatus. The view model then pushes
 * Progress, Success or Error results through data(), which the observer in initObservers turns
 * into a spinner, the end screen or a call to showCustomErrorDialog. That override picks either
 * the timer screen or the end screen. Links tapped inside the page open outside the app, and load
 * and SSL errors are sent to Analytics.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.webview_fragment

import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.databinding.FragmentBboWebviewBinding
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.end_fragment.BBOEndFragment
import ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo.timer_fragment.BBOTimerFragment
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.ui.view.ViewStateInterface
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

@AndroidEntryPoint
class BBOWebViewFragment : Hilt_BBOWebViewFragment(), BackInterface {

    /**
     * Scoped to this fragment; the same instance supplies the URL and the status results.
     */
    private val bboWebVIewFragmentViewModel: BBOWebVIewFragmentViewModel by viewModels()

    protected lateinit var webView: WebView

    /**
     * Inflated only when null, so a recreated view reuses the same layout and WebView.
     */
    private var binding: FragmentBboWebviewBinding? = null
    private var viewState: ViewState? = null

    override fun getViewState(): ViewStateInterface? = viewState

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (binding == null) {
            binding = FragmentBboWebviewBinding.inflate(inflater, container, false)
        }
        // Rebuilt on every onCreateView; progressShow and progressHide act through this wrapper.
        viewState = ViewState(binding!!.root, savedInstanceState, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        initObservers()
    }

    private fun initUi() {
        // The lateinit field is set here, so any use of webView before onViewCreated throws.
        webView = binding!!.content
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = BboWebViewClientWithRedirect()

        val url = bboWebVIewFragmentViewModel.getPermalinkUrl()
        // With a null URL nothing loads, but the close button still requests the status.
        if (url != null) webView.loadUrl(url)
        binding!!.bboWebViewFragmentCloseButton.setOnClickListener {
            // Disabled at once so that a second tap cannot start another status request while one
            // is pending.
            it.isEnabled = false
            bboWebVIewFragmentViewModel.getStatus()
        }
    }

    private fun initObservers() {
        // Bound to the view lifecycle, so results arrive only while the view exists.
        bboWebVIewFragmentViewModel.data().observe(viewLifecycleOwner) { result ->
            when (result) {
                is BBOWebVIewFragmentViewModel.PaperlessDocStatusResult.Progress -> viewState?.progressShow()
                is BBOWebVIewFragmentViewModel.PaperlessDocStatusResult.Success -> {
                    viewState?.progressHide()
                    // A finished status opens the end screen with code 0 and the completed
                    // operation from the answer.
                    replaceLastFragment(
                        BBOEndFragment.newInstance(
                            0,
                            result.paperlessAnswer.completedOperation
                        )
                    )
                }
                is BBOWebVIewFragmentViewModel.PaperlessDocStatusResult.Error -> {
                    viewState?.progressHide()
                    // Called with one argument, so it relies on defaults declared for request and
                    // typeListener in the overridden method.
                    showCustomErrorDialog(result.exception)
                }
            }
        }
    }

    override fun showCustomErrorDialog(
        ex: CustomRequestException,
        request: Request?,
        typeListener: Int
    ): Boolean {
        // An error code equal to SHOW_TIMER_SCREEN opens the timer with the error details. Any
        // other code opens the end screen with that code and no operation.
        if (ex.errorCode == ErrorHandler.SHOW_TIMER_SCREEN) {
            val details = ex.details
            innerClick(BBOTimerFragment.newInstance(details, true))
        } else {
            replaceLastFragment(BBOEndFragment.newInstance(ex.errorCode, null))
        }
        // Both branches report the error as handled.
        return true
    }

    inner class BboWebViewClientWithRedirect : WebViewClient() {
        // Every navigation inside the page is handed over to an external viewer
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // Returning true stops this WebView from loading the link. A null request or URL
            // returns false, so the WebView loads it itself.
            request?.url?.let {
                ActionUtils.actionView(activity, it.toString())
                return true
            }
            return false
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest?,
            error: WebResourceError
        ) {
            // Records the failing error alongside the URL of the page currently shown, which can
            // differ from the request that failed.
            val analyticsBundle = Bundle().apply {
                putString("error_code", error.errorCode.toString())
                putString("error_description", error.description.toString())
                putString("error_url", view.url)
                putString("client_name", javaClass.simpleName)
            }
            Analytics.logEvent(
                "on_received_error",
                analyticsBundle
            )
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
            // The default handler cancels the load, so a page with a certificate error stays
            // unloaded and the error is only logged.
            super.onReceivedSslError(view, handler, error)
            val analyticsBundle = Bundle().apply {
                putString("error_code", error.primaryError.toString())
                putString("error_description", error.toString())
                putString("error_url", view.url)
                putString("client_name", javaClass.simpleName)
            }
            Analytics.logEvent(
                "on_received_ssl_error",
                analyticsBundle
            )
        }
    }

    /**
     * Back does the same as the close button, and returning true keeps the default back navigation
     * from running.
     */
    override fun customBackBehaviour(): Boolean {
        binding!!.bboWebViewFragmentCloseButton.isEnabled = false
        bboWebVIewFragmentViewModel.getStatus()
        return true
    }

    companion object {
        private const val PDF_FILE = "pdf"
        fun newInstance(): BBOWebViewFragment {
            return BBOWebViewFragment()
        }
    }
}
