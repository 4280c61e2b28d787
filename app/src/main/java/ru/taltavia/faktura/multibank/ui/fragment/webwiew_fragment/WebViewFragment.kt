/*
 * Hosts a full-screen, JavaScript-enabled WebView whose navigation client, page sizing and back
 * behaviour come from flags that callers must set before onCreateView runs, because they are
 * applied only there. The start URL comes from the arguments Bundle built by newInstance, or from
 * the selected bank settings when none is given. An explicit URL gets session cookies and, if
 * requested, a backUrl parameter. Each client intercepts certain URLs: document links open outside
 * the WebView, the back URL or any UnionPay navigation closes the screen through onBackPressed,
 * and broker links become in-app fragments via DeepLinkUtils. With inner navigation, back walks
 * the WebView history first, then pops the fragment and reports the new screen tag to the view
 * model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar

import java.net.URLEncoder

import org.koin.java.standalone.KoinJavaComponent

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.NpdLoginInfo
import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.personal_cabinet_loyalty.PersonalCabinetLoyaltyWebViewFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed.SelfEmployedWebViewFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround
import ru.taltavia.faktura.multibank.util.DeepLinkWebViewClient
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.deeplink.DeepLinkUtils
import ru.taltavia.faktura.network.HttpUtils
import ru.taltavia.faktura.utils.FakturaLog

/**
 * Fragment with WebView
 */
open class WebViewFragment : BaseFragment() {

    /**
     * Created in onCreateView; onBackPressed and the client callbacks read it, so they assume the
     * view already exists.
     */
    protected lateinit var webView: WebView
    /**
     * Made in onCreateView and passed to removeLayoutObserver in onDestroyView, so each view
     * creation is paired with one removal.
     */
    protected var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Read only in onCreateView; when both this and clientUnionPay are true, the redirect client
     * wins because it is tested first.
     */
    private var clientWithPDFAndRedirect = false
    private var clientUnionPay = false

    /**
     * Only consulted when the fragment is a SelfEmployedWebViewFragment, where it chooses between
     * the ProfileFragment and MoreFragment tags on close.
     */
    var isFromProfile: Boolean = false

    /**
     * If set, this tag is reported after any subclass tag on close, so it is the last tag the view
     * model receives.
     */
    var hostFragment: String? = null

    /**
     * Kept only in a field, not in the arguments Bundle; when null, intercepted UnionPay URLs
     * close the screen without a callback.
     */
    private var doWithUnionPayUrl: ((String) -> Unit)? = null
    /**
     * Enables WebView-history back navigation and the action-bar capture in onCreateView, so it
     * must be set before the view is created.
     */
    var needInnerNavigation = false

    protected var supportActionBar: ActionBar? = null

    /**
     * Resolved from Koin when the fragment is constructed, so a binding for the interface must
     * exist by then.
     */
    private val webViewFragmentViewModel : IWebViewFragmentViewModel =
        KoinJavaComponent.get(IWebViewFragmentViewModel::class.java)

    /**
     * The defaults equal the matched URLs themselves, so by default a broker link deep-links to
     * the same address; setting an empty string stops that link from being intercepted.
     */
    private var newUrlBroker = URL_BROKER
    private var newUrlIss = URL_IIS

    private var adjustSize: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        layoutListener = AndroidBug5497Workaround.createLayoutListener(activity)

        webView = WebView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.javaScriptEnabled = true
            // For example, setClientUnionPay(true) alone gives WebViewUnionPayClient, and calling
            // no setter gives WebViewClientWithBackUrl.
            when {
                clientWithPDFAndRedirect -> {
                    webViewClient = WebViewClientWithRedirect()
                }
                clientUnionPay -> {
                    webViewClient = WebViewUnionPayClient(this@WebViewFragment.javaClass.simpleName)
                }
                else -> {
                    webViewClient = WebViewClientWithBackUrl(this@WebViewFragment.javaClass.simpleName)
                }
            }
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()
        }

        val args = arguments

        val url =
            if (args != null && args.containsKey(URL))
                args.getString(URL) else
                null

        // Without a URL argument, the selected bank's card URL is loaded without setting cookies;
        // if no bank settings are returned, nothing loads.
        if (url == null) {
            BanksHelper.getSelectedBankSettings()?.let { settings ->
                webView.loadUrl(settings.sweetCardUrl).also {
                    FakturaLog.i("FakturaWebView", "load url: ${settings.sweetCardUrl}")
                }
            }
        } else {
            // Cookies are set before loadUrl so that the first request can carry them.
            setCookies()

            // With WITH_BACK_URL, the page receives BACK_URL as backUrl; under the default client,
            // navigation to it is caught later and closes the screen.
            val uri = if (args?.getBoolean(WITH_BACK_URL) == true) {
                HttpUtils.appendParameter(url, "backUrl", BACK_URL)
            } else {
                url
            }
            // If appendParameter yields null, nothing is loaded.
            uri?.let {
                webView.loadUrl(uri).also {
                    FakturaLog.i("FakturaWebView", "load url: $uri")
                }
            }
        }

        // The action bar is kept so that onBackPressed can reset its up indicator when leaving.
        if (needInnerNavigation) {
            supportActionBar = (activity as MainActivity?)?.supportActionBar
        }

        // Lets wide pages fit the screen width; enabled by adjustSize(), which must be called
        // before the view is created.
        if (adjustSize) {
            webView.settings.useWideViewPort = true
            webView.settings.loadWithOverviewMode = true
        }

        return webView
    }

    private fun setCookies() {
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setCookie("https://cabinet.app-host.example", "Auth-Token=${NpdLoginInfo.AUTH_TOKEN}")
            setCookie(
                "https://cabinet.app-host.example", "External-Info=" +
                    URLEncoder.encode("{\"bankId\":${NpdLoginInfo.PARTHNER_FAKTURA_ID}}")
            )
            setCookie("https://cabinet.app-host.example", "CAEID=1")
            setCookie("https://cabinet.app-host.example", "IDB=1")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AndroidBug5497Workaround.removeLayoutObserver(activity, layoutListener)
    }

    override fun setTitle() {
        // getInt supplies special_offers when the key is absent, and the elvis operator covers
        // null arguments.
        val title = arguments?.getInt(TITLE, R.string.special_offers) ?: R.string.special_offers
        setTitle(title)
    }

    override fun onBackPressed() {
        // WebView history is used first; only when it is exhausted is the fragment popped and the
        // up icon and screen tags restored.
        if (needInnerNavigation) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                activity?.let { activity ->
                    activity.supportFragmentManager.popBackStack()
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_white_arrow_back)
                    if (this is SelfEmployedWebViewFragment) {
                        val param = if (isFromProfile) "ProfileFragment" else "MoreFragment"
                        webViewFragmentViewModel.updateElementsVisibility(param)
                    }
                    if (this is PersonalCabinetLoyaltyWebViewFragment) {
                        webViewFragmentViewModel.updateElementsVisibility("CardDetailFragment")
                    }
                    hostFragment?.let { webViewFragmentViewModel.updateElementsVisibility(it) }
                }
            }
        } else {
            super.onBackPressed()
        }
    }

    inner class WebViewClientWithRedirect : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Only the PDF test is case-insensitive and matches "pdf" anywhere in the URL; for
            // example, ".../Report.PDF" matches, but "X.DOC" does not reach the .doc branch.
            val urlLC = url.toLowerCase()
            when {
                urlLC.contains(PDF_FILE) -> {
                    ActionUtils.actionView(activity, url)
                    return true
                }
                // These two site prefixes open in an external app via ACTION_VIEW instead of
                // inside the WebView.
                url.contains("https://www.gosuslugi.ru/") || url.contains("http://www.pfrf.ru/") -> {
                    startActivity(Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    })
                    return true
                }
                url.contains("free_doc_create") -> {
                    // Each '&'-separated part is split on '='. A part without '=' yields an empty
                    // value. For "a?documentId=42&x=1", the first part contains documentId and
                    // yields 42.
                    for (it in url.split("&")) {
                        val documentId = it.split("=").getOrElse(1) { "" }
                        if (it.contains("documentId") && documentId.isNotEmpty()) {
                            // Each part holding a non-empty documentId opens its own
                            // create-document screen, or logs an analytics event when no fragment
                            // matches the link.
                            DeepLinkUtils.getFragmentByLink(
                                Uri.parse("https://links.app-host.example/linksPage/createDocument?documentId=$documentId"),
                                context
                            )?.let { fragment -> innerClick(fragment) }
                                ?: Analytics.logEventWithInfo(
                                    "unexpected_problem",
                                    "can't create document. DocumentId=$documentId"
                                )
                        }
                    }
                    // The WebView never loads this URL itself, even when no documentId is found.
                    return true
                }
                url.contains(".doc") || url.contains(".docx") -> {
                    ActionUtils.actionView(activity, url)
                    return true
                }
                else -> {
                    // Returning false lets the WebView load the URL itself, once.
                    return false
                }
            }
        }

        /**
         * Load errors are reported to analytics with the code, description, current page URL and
         * client name, then passed on to the default handling.
         */
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            val params = Bundle().apply {
                putString("error_code", error.errorCode.toString())
                putString("error_description", error.description.toString())
                putString("error_url", view.url)
                putString("fragment_name", "WebViewFragment")
                putString("client_name", this@WebViewClientWithRedirect.javaClass.simpleName)
            }
            Analytics.logEvent("on_received_error", params)
            super.onReceivedError(view, request, error)
        }

        /**
         * Sends the same report as onReceivedError under a separate event, using the primary SSL
         * error code and the certificate's string form.
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            val params = Bundle().apply {
                putString("error_code", error.primaryError.toString())
                putString("error_description", error.certificate.toString())
                putString("error_url", view.url)
                putString("fragment_name", "WebViewFragment")
                putString("client_name", this@WebViewClientWithRedirect.javaClass.simpleName)
            }
            Analytics.logEvent("on_received_ssl_error", params)
        }
    }

    inner class WebViewClientWithBackUrl(simpleName: String) : DeepLinkWebViewClient(simpleName) {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            when {
                // The close is posted so that it runs after this callback returns, and the WebView
                // does not load BACK_URL.
                url.startsWith(BACK_URL) -> {
                    webView.post {
                        onBackPressed()
                    }
                    return true
                }
                // The deep-link lookup is posted; unlike the BACK_URL branch, this case falls
                // through to the parent client's result below.
                isClickableLink(url) -> {
                    webView.post {
                        DeepLinkUtils.getFragmentByLink(getBrokersUri(url), context)
                            ?.let { fragment -> innerClick(fragment) }
                            ?: Analytics.logEventWithInfo("unexpected_problem", "can't open deepLink. url=$url")
                    }
                }
                else -> return super.shouldOverrideUrlLoading(view, url)
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private fun isClickableLink(url: String): Boolean {
        // Matches only exact strings; URL_BROKER with a query string appended would not match.
        return url == URL_BROKER && newUrlBroker.isNotEmpty() ||
            url == URL_IIS && newUrlIss.isNotEmpty()
    }

    private fun getBrokersUri(startUrl: String): Uri {
        // Any URL other than URL_BROKER maps to newUrlIss; only URLs that isClickableLink accepted
        // are passed in.
        return if (startUrl == URL_BROKER) {
            Uri.parse(newUrlBroker)
        } else {
            Uri.parse(newUrlIss)
        }
    }

    inner class WebViewUnionPayClient(simpleName: String) : DeepLinkWebViewClient(simpleName) {
        /**
         * Every navigation is handed to doWithUnionPayUrl and then closes the screen, so this
         * client never lets a URL load.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            doWithUnionPayUrl?.invoke(url)
            webView.post {
                onBackPressed()
            }
            return true
        }
    }

    fun setClientWithPDFAndRedirect(clientWithPDFAndRedirect: Boolean) {
        this.clientWithPDFAndRedirect = clientWithPDFAndRedirect
    }

    fun setClientUnionPay(clientUnionPay: Boolean) {
        // Turning UnionPay on clears the redirect flag so that the UnionPay client is picked, and
        // turning it off leaves that flag unchanged; calling setClientWithPDFAndRedirect(true)
        // afterwards still makes the redirect client win.
        if (clientUnionPay) {
            clientWithPDFAndRedirect = clientUnionPay.not()
        }
        this.clientUnionPay = clientUnionPay
    }

    fun setNewUrlBroker(newUrlBroker: String) {
        this.newUrlBroker = newUrlBroker
    }

    fun setNewUrlIss(newUrlIss: String) {
        this.newUrlIss = newUrlIss
    }

    fun adjustSize() {
        adjustSize = true
    }

    companion object {

        private const val PDF_FILE = "pdf"
        const val URL = "w_url"
        const val TITLE = "w_title"
        const val WITH_BACK_URL = "w_back_url"
        const val BACK_URL = "https://android.app-host.example"

        private const val URL_BROKER = "https://www.partner-bank.example/private/brokersURL/"
        private const val URL_IIS = "https://www.partner-bank.example/private/iisURL/"

        @JvmStatic
        fun newInstance(url: String?, @StringRes title: Int, withBackUrl: Boolean): WebViewFragment {
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(URL, url)
                    putInt(TITLE, title)
                    putBoolean(WITH_BACK_URL, withBackUrl)
                }
            }
        }

        @JvmStatic
        fun newInstance(url: String?, @StringRes title: Int, withBackUrl: Boolean,
                        doWithUnionPayUrl: (String) -> Unit): WebViewFragment {
            // The callback takes effect only if setClientUnionPay(true) is also called before the
            // view is created.
            return WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(URL, url)
                    putInt(TITLE, title)
                    putBoolean(WITH_BACK_URL, withBackUrl)
                }
                this.doWithUnionPayUrl = doWithUnionPayUrl
            }
        }

        @JvmStatic
        fun newInstance(url: String?, @StringRes title: Int, withBackUrl: Boolean,
                        needInnerNavigation: Boolean): WebViewFragment {
            // Delegates to the first overload, then sets the field, which must happen before the
            // view is created.
            return newInstance(url, title, withBackUrl).apply {
                this.needInnerNavigation = needInnerNavigation
            }
        }
    }
}
