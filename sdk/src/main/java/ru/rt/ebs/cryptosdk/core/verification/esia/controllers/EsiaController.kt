/*
 * Holds the portal sign-in's redirect address and allowed hosts, and derives the portal's home
 * page from the redirect.
 */
package ru.rt.ebs.cryptosdk.core.verification.esia.controllers

import android.net.Uri
import android.webkit.CookieManager
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger

internal class EsiaController(
    override val allowedRedirectHosts: Set<String>
) : IEsiaController {

    override var redirectUrl: String? = null
        private set

    override val homePageUri: Uri?
        get() = redirectUrl?.let { Uri.parse(it) }?.let { Uri.Builder().scheme(it.scheme).authority(it.authority).build() }

    override fun setEsiaRedirectUrl(redirectUrl: String) {
        this.redirectUrl = redirectUrl
    }

    override fun clearSession() {
        redirectUrl = null
        try {
            CookieManager.getInstance().removeAllCookies(null)
        } catch (e: Exception) {
            EbsLogger.warning(e)
        }
    }
}
