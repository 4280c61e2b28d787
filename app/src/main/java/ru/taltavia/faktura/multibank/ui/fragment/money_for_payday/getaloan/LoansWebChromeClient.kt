/*
 * Handles the loans WebView's browser-level events. Camera capture requests go to
 * LoansWebChromeHandler, and an attempt to open a new window either calls backHome or launches the
 * link in another app. homeUrl decides which links count as going home.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

data class LoansWebChromeClient(
    private val homeUrl: String,
    private val handler: LoansWebChromeHandler
) : WebChromeClient() {

    override fun onPermissionRequest(request: PermissionRequest?) {
        var containsPermission = false
        if (request == null) {
            return
        }
        // Only video capture leads to forwarding; a request for audio or other resources alone is
        // left unanswered here.
        request.resources?.forEach {
            if (it == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                containsPermission = true
            }
        }
        if (containsPermission) {
            handler.requestPermission(request)
        }
    }

    override fun onCreateWindow(
        view: WebView,
        dialog: Boolean,
        userGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        // The target URL comes from what the user last touched, not from resultMsg, which is never
        // sent, so no child WebView is created.
        val result = view.hitTestResult
        var url = result.extra
        if (url?.startsWith(homeUrl) == true) {
            handler.backHome()
            return true
        }
        //check if an image link, potentially inside iFrame
        if (result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // For an image inside a link the hit-test extra is the image source, so the anchor's
            // href is read from the "url" key that requestFocusNodeHref puts into the message
            // data.
            val href = Handler(Looper.getMainLooper()).obtainMessage()
            view.requestFocusNodeHref(href)
            val data = href.data
            url = data.getString(URL)
        }
        if (url != null) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val context = view.context
            // Nothing is opened if no app can handle the URL.
            try {
                context.startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
            }
        }
        // Returning false tells WebView no window was created, even when the URL was handed to
        // another app.
        return false
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
        super.onConsoleMessage(message, lineNumber, sourceID)
    }

    companion object {
        const val URL = "url"
    }
}
