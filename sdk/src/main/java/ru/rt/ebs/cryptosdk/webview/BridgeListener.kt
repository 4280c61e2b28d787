package ru.rt.ebs.cryptosdk.webview

/**
 * [BridgeListener] interface.
 * Bridge listener.
 */
interface BridgeListener {

    /**
     * On page loaded.
     */
    fun onPageLoaded()

    /**
     * On error.
     *
     * @param exception error.
     */
    fun onError(exception: Exception)

    /**
     * On success.
     */
    fun onSuccess()
}
