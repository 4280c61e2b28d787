/*
 * Shows the page at NpdLoginInfo.NPD_URL with auth cookies set, and polls the page for payment
 * data, which it hands to BudgetFragment. onCreateView clears all cookies, sets the Auth-Token and
 * External-Info cookies for that URL, syncs them and loads the URL with backUrl added. The
 * client's shouldOverride flag is raised for DELAY after each handoff, and it blocks both
 * navigation and repeat handoffs in that time. isBackPressed is raised for DELAY_LONG through
 * onBackPressed and pressBack, and it stops any handoff right after going back.
 */
package ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.self_employed

import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import java.net.URLEncoder

import org.koin.java.standalone.KoinJavaComponent

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.model.NpdLoginInfo
import ru.taltavia.faktura.multibank.ui.fragment.BudgetFragment
import ru.taltavia.faktura.multibank.ui.fragment.webwiew_fragment.WebViewFragment
import ru.taltavia.faktura.multibank.util.AndroidBug5497Workaround
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.HttpUtils
import ru.taltavia.faktura.utils.FakturaLog

class SelfEmployedWebViewFragment : WebViewFragment() {
	/**
	 * Resolved from Koin when the fragment is constructed, so a binding must exist by then.
	 */
	private val selfEmployedWebViewFragmentViewModel: ISelfEmployedWebViewFragmentViewModel = KoinJavaComponent.get(
		ISelfEmployedWebViewFragmentViewModel::class.java
	)
	/**
	 * Kept as one field so that onBackPressed reaches the same client the WebView uses.
	 */
	private val webViewClientWithRedirect = WebViewClientWithRedirect()

	private inner class WebViewClientWithRedirect : WebViewClient() {
		private var shouldOverride = false
		private var isBackPressed = false

		// Returning true cancels navigation, so every link is blocked while the handoff window is
		// open.
		override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
			return shouldOverride
		}

		fun pressBack() {
			isBackPressed = true

			// If back is pressed at t=0, the flag clears at 3000 ms; a press within that window
			// schedules a second reset.
			Handler().postDelayed({ isBackPressed = false }, DELAY_LONG)
		}

		// Runs for every resource the page loads, so the JS function is evaluated repeatedly.
		override fun onLoadResource(view: WebView, url: String) {
			super.onLoadResource(view, url)
			val fragment: SelfEmployedWebViewFragment = this@SelfEmployedWebViewFragment
			val overrideUrlLoading = this
			// The page hands over payment data through this JS function
			webView.evaluateJavascript(
				JS_FUNCTION_NAME
			) { s: String? ->
				if (!TextUtils.isEmpty(s) &&
					s != "null" &&
					!overrideUrlLoading.shouldOverride &&
					!overrideUrlLoading.isBackPressed
				) {
					// Raised before the handoff, so any results that arrive within the next 2000
					// ms are skipped.
					overrideUrlLoading.shouldOverride = true
					// s is the raw JSON-encoded result of evaluateJavascript, passed on unchanged.
					fragment.innerClick(BudgetFragment.fromSelfEmployed(s))
					Handler().postDelayed({ overrideUrlLoading.shouldOverride = false }, DELAY)
				}
			}
		}

		override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
			val bundle = Bundle()
			bundle.putString("error_code", error.errorCode.toString())
			bundle.putString("error_description", error.description.toString())
			bundle.putString("error_url", view.url)
			bundle.putString("fragment_name", "SelfEmployedWebViewFragment")
			Analytics.logEvent("on_received_error", bundle)

			super.onReceivedError(view, request, error)
		}

		override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
			super.onReceivedSslError(view, handler, error)

			val bundle = Bundle()
			bundle.putString("error_code", error.primaryError.toString())
			bundle.putString("error_description", error.certificate.toString())
			bundle.putString("error_url", view.url)
			bundle.putString("fragment_name", "SelfEmployedWebViewFragment")
			Analytics.logEvent("on_received_ssl_error", bundle)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		layoutListener = AndroidBug5497Workaround.createLayoutListener(activity)
		webView = WebView(requireContext())
		(webView).layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		(webView).settings.javaScriptEnabled = true
		webView.setWebViewClient(webViewClientWithRedirect)
		webView.settings.domStorageEnabled = true
		webView.webChromeClient = WebChromeClient()

		val cookieManager = CookieManager.getInstance()
		cookieManager.setAcceptCookie(true)
		// All WebView cookies are wiped, those of other sites included, before the new ones are
		// set.
		cookieManager.removeAllCookie()
		// TextUtils.isEmpty covers null too, so a null or empty NPD_URL becomes "".
		val url =
			if (!TextUtils.isEmpty(NpdLoginInfo.NPD_URL)) NpdLoginInfo.NPD_URL
			else ""
		cookieManager.setCookie(
			url,
			"Auth-Token=" + NpdLoginInfo.AUTH_TOKEN
		)
		// The cookie value is JSON that is URL-encoded with the platform default charset; for
		// example, bankId 5 gives %7B%22bankId%22%3A5%7D.
		cookieManager.setCookie(
			url,
			"External-Info=" +
				URLEncoder.encode(
					"{\"bankId\":" +
						NpdLoginInfo.PARTHNER_FAKTURA_ID +
						"}"
				)
		)
		CookieSyncManager.createInstance(context)
		// Syncing pushes the cookies to storage before loadUrl, so the first request carries them.
		CookieSyncManager.getInstance().sync()
		var urlNew: String? = url
		urlNew =
			HttpUtils.appendParameter(urlNew, "backUrl", "https://android.faktura.ru")
		webView.loadUrl(urlNew)
		FakturaLog.i("FakturaWebView", "load url: $urlNew")
		return (webView)
	}

	override fun setTitle() {
		setTitle(R.string.self_employed)
	}

	override fun onBackPressed() {
		// The base handling runs first, and then payment handoff is suppressed for DELAY_LONG.
		super.onBackPressed()
		webViewClientWithRedirect.pressBack()
	}

	companion object {
		/**
		 * DELAY is 2000 ms and DELAY_LONG is 3000 ms.
		 */
		private const val DELAY = 2000L
		private const val DELAY_LONG = DELAY + 1000L
		/**
		 * Evaluated as a JS expression; a page without the function yields "null", which is
		 * ignored.
		 */
		private const val JS_FUNCTION_NAME = "getDataToMobileApp()"
	}
}
