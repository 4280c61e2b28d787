package ru.rt.ebs.cryptosdk.esia.auth

import ru.rt.ebs.cryptosdk.core.common.entities.models.Optional
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthenticationUrl

/**
 * EsiaUrlLoader.
 *
 * @param presenter instance of [EsiaAuthViewModel].
 * */
internal class EsiaUrlLoader(private val presenter: EsiaAuthViewModel) {

    /**
     * Loads ESIA URL.
     * Requests the ESIA authentication url from the flow. If it is present, clears the ESIA session,
     * sets the redirect url and puts the url loading action into the state.
     *
     * @see setState
     * */
    suspend fun load() {
        val flow = presenter.flowOf()
        val value = flow.getValue(EsiaAuthenticationUrl::class.java)

        // Absent URL leaves the state untouched, so nothing is loaded and no session is cleared.
        if (value.hasValue()) {
            @Suppress("UNCHECKED_CAST")
            val url = value.extractValue()

            // The session is cleared before the redirect URL is set, so the new redirect is the
            // one used when the page loads.
            presenter.esiaController.clearSession()
            presenter.esiaController.setEsiaRedirectUrl(url.redirectUrl)

            presenter.setState {
                copy(EsiaAuthAction.LoadEsiaUrl(url.esiaUrl))
            }
        }
    }
}
