/*
 * Declares the callbacks through which the WebView client for the state-portal sign-in reports
 * page loading, redirects, the kind of address it meets, failures and TLS errors to whoever drives
 * the sign-in.
 */
package ru.rt.ebs.cryptosdk.core.verification.esia.system

import android.net.Uri
import ru.rt.ebs.cryptosdk.core.verification.esia.entities.exceptions.EsiaVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.esia.entities.exceptions.SslErrorEsiaVerificationEbsException

/**
 * What the state-portal WebView reports.
 */
internal interface IEsiaAuthWebClientListener {
    fun onChangeUrlByRedirect(redirectFrom: String, redirectTo: String)
    fun onPageCommitVisible()
    fun onPageStarted()
    fun onPageFinished()
    fun onProcessBrowserUrl(uri: Uri?)
    fun onProcessEsiaUrlWithoutPath(uri: Uri?)
    fun onProcessRedirectUrl(redirectUrl: String)
    /**
     * TLS failures come through onSslError with their own exception type, not through this general
     * error callback.
     */
    fun onProcessError(error: EsiaVerificationEbsException)
    fun onSslError(error: SslErrorEsiaVerificationEbsException)
}
