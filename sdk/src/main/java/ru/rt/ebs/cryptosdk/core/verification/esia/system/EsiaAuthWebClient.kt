/*
 * Sets up the sign-in WebView and decides, for each navigation, whether the WebView loads it or
 * the listener takes over; it also reports page progress and main-frame and certificate errors to
 * the listener. Instances are built only through initWebView, which also configures the WebView.
 */
package ru.rt.ebs.cryptosdk.core.verification.esia.system

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.rt.ebs.cryptosdk.core.verification.esia.controllers.IEsiaController
import ru.rt.ebs.cryptosdk.core.verification.esia.entities.exceptions.EsiaVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.esia.entities.exceptions.SslErrorEsiaVerificationEbsException

/**
 * WebView client of the state-portal sign-in: ends it at the redirect address, sends foreign hosts
 * to the browser and reports load and certificate errors.
 */
internal class EsiaAuthWebClient private constructor(
    private val listener: IEsiaAuthWebClientListener,
    private val esiaController: IEsiaController
) : WebViewClient() {

    private fun handle(url: String): Boolean {
        val redirect = esiaController.redirectUrl
        if (redirect != null && url.startsWith(redirect)) {
            listener.onProcessRedirectUrl(url)
            return true
        }
        val uri = Uri.parse(url)
        val hosts = esiaController.allowedRedirectHosts
        if (hosts.isNotEmpty() && uri.host !in hosts) {
            listener.onProcessBrowserUrl(uri)
            return true
        }
        if (uri.path.isNullOrEmpty() || uri.path == "/") {
            listener.onProcessEsiaUrlWithoutPath(uri)
            return true
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        val handled = handle(url)
        // A server redirect that these rules do not catch is not followed by the WebView; the
        // listener gets the old and new addresses instead.
        if (request.isRedirect && view.url != null && !handled) {
            listener.onChangeUrlByRedirect(view.url!!, url)
            return true
        }
        return handled
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener.onPageStarted()
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        listener.onPageCommitVisible()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener.onPageFinished()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Errors of subresources such as images are ignored; only the main page's failure is
        // reported.
        if (request?.isForMainFrame == true) {
            listener.onProcessError(EsiaVerificationEbsException("${error?.errorCode}: ${error?.description}"))
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError) {
        // The load is cancelled and never proceeds past a certificate error.
        handler?.cancel()
        listener.onSslError(SslErrorEsiaVerificationEbsException(error))
    }

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            context: Context,
            webView: WebView,
            listener: IEsiaAuthWebClientListener,
            esiaController: IEsiaController
        ) {
            // JavaScript and DOM storage are switched on for the portal's pages.
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            // The package name is appended, after a space, to the WebView's default user agent.
            webView.settings.userAgentString = webView.settings.userAgentString + " " + context.packageName
            webView.webViewClient = EsiaAuthWebClient(listener, esiaController)
        }
    }
}
