/*
 * Connects a WebView page to native code through one BridgeListener. install enables JavaScript,
 * exposes a JsBridge under the name Android and reports finished pages. The page then calls
 * sendData with a JSON string whose status picks onSuccess or onError.
 */
package ru.rt.ebs.cryptosdk.webview

import android.graphics.Color
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

import org.json.JSONObject

import ru.rt.ebs.cryptosdk.entities.exceptions.InstructionHandlerException

/**
 * [JsBridge] class.
 * Js bridge.
 * Bridge between WebView and Native.
 *
 * @property listener listener.
 */
class JsBridge(
    private val listener: BridgeListener
) {

    /**
     * WebView calls this from page scripts as Android.sendData, on a background thread rather than
     * the UI thread.
     */
    @JavascriptInterface
    fun sendData(data: String) {
        // Data that is not valid JSON makes JSONObject throw JSONException.
        val response = JSONObject(data)
        // A missing or unknown status falls to the else branch, so the listener hears nothing.
        when (response.optString("status")) {
            "success" -> {
                listener.onSuccess()
            }
            "error" -> {
                val message = response.optString("message")
                listener.onError(InstructionHandlerException(message))
            }
            else -> {
                // Skip it
            }
        }
    }

    /**
     * [JsBridgeInstaller] class.
     * Js bridge installer.
     */
    companion object JsBridgeInstaller {

        /**
         * Install js bridge.
         *
         * @param listener listener.
         */
        fun WebView.install(listener: BridgeListener) {
            // Without JavaScript the page could not reach the interface added below.
            this.settings.javaScriptEnabled = true
            this.webViewClient = PageFinishedClient(listener)
            this.setBackgroundColor(Color.TRANSPARENT)
            // The bridge and the client share one listener, so all three callbacks reach the same
            // object.
            this.addJavascriptInterface(JsBridge(listener), JAVASCRIPT_INTERFACE_NAME)
        }

        /**
         * Java script bridge name.
         */
        const val JAVASCRIPT_INTERFACE_NAME = "Android"

        private class PageFinishedClient(
            private val listener: BridgeListener
        ) : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                listener.onPageLoaded()
            }
        }
    }
}
