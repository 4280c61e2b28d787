/*
 * Hosts a WebView that loads a URL passed in the fragment arguments, optionally with a backUrl
 * parameter added, and hands any link containing "pdf" to an external viewer instead of loading
 * it. newInstance packs the url, title and back-url flag into the arguments Bundle, and
 * onCreateView reads the url and flag back while building and configuring the WebView. The inner
 * client also reports page and SSL errors to Analytics, sending the error code, a description, the
 * current page URL and the fragment name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.personal_cabinet_loyalty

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

import ru.taltavia.faktura.multibank.ui.activity.MainActivity
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.ActionUtils
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.HttpUtils
import ru.taltavia.faktura.utils.FakturaLog

class PersonalCabinetLoyaltyWebViewFragment : WebViewFragment() {
	inner class WebViewClientWithRedirect : WebViewClient() {

		override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
			// Lowercasing makes the match case-insensitive, so "/doc.PDF" is caught; contains()
			// matches anywhere, so "/pdfs/list" is caught too.
			val urlLc = url.lowercase()

			// PDF links are handed over to an external viewer
			if (urlLc.contains(PDF_FILE)) {
				ActionUtils.actionView(activity, url)
				return true
			}
			// Returning false lets the WebView load the URL itself, once.
			return false
		}

		override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
			val bundle = Bundle()
			bundle.putString("error_code", error.errorCode.toString())
			bundle.putString("error_description", error.description.toString())
			// This logs the WebView's current page URL, not the URL of the failing request.
			bundle.putString("error_url", view.url)
			bundle.putString("fragment_name", "PersonalCabinetLoyaltyWebViewFragment")
			Analytics.logEvent("on_received_error", bundle)

			super.onReceivedError(view, request, error)
		}

		override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
			// The default WebViewClient implementation cancels the load, and only then is the
			// error logged.
			super.onReceivedSslError(view, handler, error)

			val bundle = Bundle()
			bundle.putString("error_code", error.primaryError.toString())
			// The certificate's toString() is sent as the description.
			bundle.putString("error_description", error.certificate.toString())
			bundle.putString("error_url", view.url)
			bundle.putString("fragment_name", "PersonalCabinetLoyaltyWebViewFragment")
			Analytics.logEvent("on_received_ssl_error", bundle)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		layoutListener = AndroidBug5497Workaround.createLayoutListener(activity)
		webView = WebView(requireContext())
		(webView).layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		(webView).settings.javaScriptEnabled = true
		webView.setWebViewClient(WebViewClientWithRedirect())
		webView.settings.domStorageEnabled = true
		webView.setWebChromeClient(WebChromeClient())
		var url: String? = null
		val args: Bundle?
		args = arguments
		// If arguments are null or lack "w_url", url stays null and nothing is loaded, leaving the
		// WebView blank.
		if (args != null && args.containsKey("w_url")) {
			url = args.getString("w_url")
		}
		if (url != null) {
			// getBoolean yields false when the key is absent, so a missing flag means no backUrl.
			if (args != null && args.getBoolean("w_back_url")) {
				url = HttpUtils.appendParameter(url, "backUrl", "https://android.faktura.ru")
			}
			// The result of appendParameter is nullable, so it is checked again before loading.
			if (url != null) {
				webView.loadUrl(url)
				FakturaLog.i("FakturaWebView", "load url: $url")
			}
		}

		// A null activity gives a null action bar; an activity of another type throws
		// ClassCastException.
		val mainActivity = activity as MainActivity?
		supportActionBar = mainActivity?.supportActionBar
		return webView
	}

	companion object {
		/**
		 * Substring looked for in lowercased URLs, not a file-extension check.
		 */
		private const val PDF_FILE = "pdf"

		/**
		 * @return New [PersonalCabinetLoyaltyWebViewFragment] instance.
		 */
		@JvmStatic
		fun newInstance(url: String?, title: Int, withBackUrl: Boolean): PersonalCabinetLoyaltyWebViewFragment {
			val personalCabinetWebViewFragment = PersonalCabinetLoyaltyWebViewFragment()
			val args = Bundle()
			args.putString("w_url", url)
			args.putInt("w_title", title)
			args.putBoolean("w_back_url", withBackUrl)
			personalCabinetWebViewFragment.arguments = args
			return personalCabinetWebViewFragment
		}
	}
}
