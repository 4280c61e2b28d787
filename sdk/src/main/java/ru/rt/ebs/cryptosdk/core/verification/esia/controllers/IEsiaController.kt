package ru.rt.ebs.cryptosdk.core.verification.esia.controllers

import android.net.Uri

/**
 * State of the state-portal page shown in the WebView.
 */
internal interface IEsiaController {
    /** Home page of the portal whose page is shown (opened in the browser for links without a path). */
    val homePageUri: Uri?

    /** Address whose loading ends the sign-in. */
    val redirectUrl: String?

    /** Hosts the page may navigate to inside the WebView; empty means any. */
    val allowedRedirectHosts: Set<String>

    fun setEsiaRedirectUrl(redirectUrl: String)

    /** Forgets the page's cookies and the previous sign-in's redirect address. */
    fun clearSession()
}
