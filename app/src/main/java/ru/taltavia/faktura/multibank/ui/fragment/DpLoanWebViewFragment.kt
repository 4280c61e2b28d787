/*
 * Hosts a web page in a WebView built in code, with JavaScript and DOM storage on, and loads the
 * URL that newInstance stored under "w_url". WebViewClientWithRedirect handles each link the page
 * opens. URLs containing "pdf" go to ActionUtils.actionView, and all others load in the same
 * WebView with http rewritten to https.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround

class DpLoanWebViewFragment : WebViewFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The listener is built for the host activity by AndroidBug5497Workaround and kept in the
        // inherited field.
        layoutListener = AndroidBug5497Workaround.createLayoutListener(activity)
        webView = WebView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            settings.javaScriptEnabled = true
            webViewClient = WebViewClientWithRedirect()
            settings.domStorageEnabled = true
            webChromeClient = WebChromeClient()
        }
        // With no arguments, which happens when newInstance got a null URL, nothing is loaded and
        // the WebView stays blank; with arguments but no "w_url", url!! throws.
        arguments?.apply {
            val url = getString("w_url")
            webView.loadUrl(url!!)
        }
        return webView
    }

    override fun setTitle() {
        setTitle(R.string.zolotaya_korona)
    }

    inner class WebViewClientWithRedirect : WebViewClient() {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            if (url.lowercase().contains(
                    PDF_FILE
                )
            ) {
                // Returning true stops the WebView from loading the PDF itself.
                ActionUtils.actionView(activity, url)
                return true
            }
            // Load non-https links over https
            val httpsUrl = if (url.startsWith("http://")) url.replaceFirst("http://", "https://") else url
            // The rewritten URL is loaded explicitly and true is returned, so the WebView does
            // not start the original load as well.
            view.loadUrl(httpsUrl)
            return true
        }

    }

    companion object {
        private const val PDF_FILE = "pdf"

        @JvmStatic
        fun newInstance(url: String?): DpLoanWebViewFragment {
            val instance = DpLoanWebViewFragment()
            // A null URL leaves the fragment without arguments.
            if (url != null) {
                val args = Bundle()
                args.putString("w_url", url)

                instance.arguments = args
            }
            return instance
        }
    }
}
