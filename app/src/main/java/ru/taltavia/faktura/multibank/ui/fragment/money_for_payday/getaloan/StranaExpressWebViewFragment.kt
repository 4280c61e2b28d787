/*
 * Shows the partner's loan page in a full-screen WebView built in code. newInstance packs the URL
 * and string parameters into the arguments. onCreateView reads them lazily, sets up the WebView,
 * registers a JavaScript bridge and opens the URL with the parameters attached as request headers.
 * The chrome client calls back through LoansWebChromeHandler to grant camera access or to leave
 * the screen, and onDestroyView removes the layout listener that onCreateView added.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.PermissionRequest
import ru.taltavia.faktura.multibank.ui.fragment.BaseFragment
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import android.webkit.WebView

class StranaExpressWebViewFragment : BaseFragment(), LoansWebChromeHandler {
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private val url: String? by lazy { arguments?.getString(URL) }
    private lateinit var webView: WebView
    /**
     * Values come back as strings or null because newInstance stored each one with toString, and
     * missing arguments give an empty map.
     */
    private val parameters: Map<String, Any?> by lazy {
        arguments?.getBundle(PARAMETERS)?.let { b -> b.keySet().associateWith { b.getString(it) } }.orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A blank or missing URL yields no view, so neither the WebView nor the layout listener is
        // created.
        return if (url.isNullOrBlank()) {
            null
        } else {
            layoutListener = AndroidBug5497Workaround.createLayoutListener(activity)
            webView = WebView(requireContext())
            val se = JavaScriptInterfaceSE(FakturaApp.getAppContext())
            webView.addJavascriptInterface(se, "JavaScriptInterfaceSE")
            webView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            with(webView) {
                settings.javaScriptEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.allowContentAccess = false
                settings.allowFileAccess = false
                settings.setSupportMultipleWindows(true)
                webChromeClient = LoansWebChromeClient(BACK_URL, this@StranaExpressWebViewFragment)
                // Downloads are not saved to storage: the bridge object converts the download URL,
                // and the result is loaded into this same WebView.
                setDownloadListener { url, _, _, _, _ ->
                    this@StranaExpressWebViewFragment.loadUrl(se.getBase64StringFromBlobUrl(url))
                }
                // The !! holds because the blank check above has already passed.
                postUrl(this@StranaExpressWebViewFragment.url!!, parameters)
            }

            webView
        }
    }

    private fun loadUrl(url: String) = webView.loadUrl(url)

    private fun postUrl(url: String, postData: Map<String, Any?>) {
        // Null values are dropped and the rest turned into strings, because this loadUrl overload
        // takes a String-to-String map and sends it as extra HTTP request headers, not as a POST
        // body.
        val data = postData.filterValues { it != null }.mapValues { it.value.toString() }
        webView.loadUrl(url, data)
    }

    private fun returtToApp() {
        // Back navigation is posted to the main looper with a 100 ms delay rather than run inside
        // the chrome-client callback.
        Handler(Looper.getMainLooper()).postDelayed({
            onBackPressed()
        }, 100)
    }

    private fun grantVideoCapture(request: PermissionRequest) {
        val requestedResources = request.resources
        // Only RESOURCE_VIDEO_CAPTURE is granted, even if other resources such as audio were
        // requested with it.
        for (resource in requestedResources) {
            if (resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                break
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AndroidBug5497Workaround.removeLayoutObserver(activity, layoutListener)
    }

    override fun requestPermission(request: PermissionRequest) {
        grantVideoCapture(request)
    }

    override fun backHome() {
        returtToApp()
    }

    companion object {
        const val BACK_URL = "https://android.lender.example"

        const val PHONE_KEY = "phone"
        const val AMOUNT_KEY = "amount"
        const val TERM_KEY = "term"
        const val INTEREST_RATE_KEY = "interest-rate"
        const val BACK_URL_KEY = "back-url"
        const val PARTNER_ID_KEY = "partner-id"
        const val THEME_KEY = "theme"
        const val SOURCE_KEY = "source"
        private const val URL = "url"
        private const val PARAMETERS = "parameters"


        /**
         * Each call logs the open event. A value such as 15000 arrives in parameters as "15000",
         * and a null stays null.
         */
        fun newInstance(url: String?, parameters: Map<String, Any?>): StranaExpressWebViewFragment {
            Analytics.logEvent("stranaexp_open_webview")
            return StranaExpressWebViewFragment().also {
                it.arguments = Bundle().apply {
                    putString(URL, url)
                    putBundle(PARAMETERS, Bundle().apply { parameters.forEach { (k, v) -> putString(k, v?.toString()) } })
                }
            }
        }
    }
}
