/*
 * Holds the ESIA screen's single WebView action, which starts as CloseAction.
 */
package ru.rt.ebs.cryptosdk.esia.auth

import ru.rt.ebs.cryptosdk.entities.models.ViewState

internal data class EsiaAuthEbsState(
    val webViewState: EsiaAuthAction = EsiaAuthAction.CloseAction
) : ViewState
