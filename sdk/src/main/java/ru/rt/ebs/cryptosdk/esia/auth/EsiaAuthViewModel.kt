/*
 * Drives the ESIA login WebView. ShowWebView puts an Init state that carries the web client
 * listener and the ESIA controller, and LoadAuthPage runs EsiaUrlLoader in viewModelScope. The
 * listener reports back from the web client. Page start and finish switch between ResetAction and
 * CloseAction. Errors and the final redirect set CancelAction and send an Error or Process event
 * into the flow controller's current flow. Once set, CancelAction is kept when later page
 * callbacks arrive.
 */
package ru.rt.ebs.cryptosdk.esia.auth

import android.net.Uri

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.rt.ebs.cryptosdk.core.verification.esia.controllers.IEsiaController
import ru.rt.ebs.cryptosdk.core.verification.esia.entities.exceptions.EsiaVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.esia.entities.exceptions.SslErrorEsiaVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.esia.system.IEsiaAuthWebClientListener
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.entities.models.SslErrorEffect
import ru.rt.ebs.cryptosdk.entities.models.ViewEvent
import ru.rt.ebs.cryptosdk.presentation.base.BaseViewModel

internal class EsiaAuthViewModel(
    flowController: IFlowController,
    val esiaController: IEsiaController
) : BaseViewModel(flowController) {

    fun setState(reduce: EsiaAuthEbsState.() -> EsiaAuthEbsState) = reduceState { (it as EsiaAuthEbsState).reduce() }

    private val state get() = getState() as EsiaAuthEbsState

    fun flowOf() = currentFlow

    override fun createInitialState(): EsiaAuthEbsState = EsiaAuthEbsState()

    /**
     * A single instance is passed in every Init state, so each WebView the fragment configures
     * reports back here.
     */
    private val listener = object : IEsiaAuthWebClientListener {

        override fun onChangeUrlByRedirect(redirectFrom: String, redirectTo: String) {
            getEffectChannel(
                EsiaAuthEffect.ChangeUrlByRedirect(
                    redirectFrom = redirectFrom,
                    redirectTo = redirectTo
                )
            )
        }

        override fun onPageCommitVisible() = Unit

        override fun onPageStarted() {
            // Keeps a cancelled session cancelled; otherwise ResetAction hides the WebView behind
            // the progress bar until onPageFinished.
            setState { if (webViewState == EsiaAuthAction.CancelAction) this else copy(webViewState = EsiaAuthAction.ResetAction) }
        }

        override fun onProcessBrowserUrl(uri: Uri?) {
            uri?.let {
                getEffectChannel(
                    EsiaAuthEffect.OpenLinkInBrowser(
                        uri = it
                    )
                )
            }
        }

        override fun onProcessError(error: EsiaVerificationEbsException) {
            // CancelAction makes the fragment call stopLoading and stops later page callbacks from
            // changing the state.
            setState { copy(webViewState = EsiaAuthAction.CancelAction) }

            flowController.currentFlow.emit(Event.Error(error))
        }

        override fun onProcessEsiaUrlWithoutPath(uri: Uri?) {
            // Opens the controller's home page in the browser instead of the given uri; a null
            // home page opens nothing.
            onProcessBrowserUrl(esiaController.homePageUri)
        }

        override fun onProcessRedirectUrl(redirectUrl: String) {
            setState { copy(webViewState = EsiaAuthAction.CancelAction) }

            flowController.currentFlow.emit(Event.Process(redirectUrl))
        }

        override fun onPageFinished() {
            // Example: after onProcessRedirectUrl sets CancelAction, a page that finishes loading
            // leaves the state unchanged, so the WebView stays hidden.
            if (state.webViewState != EsiaAuthAction.CancelAction) {
                setState { copy(webViewState = EsiaAuthAction.CloseAction) }
            }
        }

        override fun onSslError(error: SslErrorEsiaVerificationEbsException) {
            // SSL errors go out as an SslErrorEffect and leave the WebView state unchanged.
            getMutableEvents(SslErrorEffect(error))
        }
    }

    override fun handleEvent(event: ViewEvent) {
        // LoadAuthPage work runs in viewModelScope, and its failures go to the base
        // exceptionHandler; any other event goes to the base class.
        when (event) {
            is EsiaAuthEvent.ShowWebView -> {
                setState {
                    copy(
                        webViewState = EsiaAuthAction.Init(
                            listener = listener,
                            esiaController = esiaController
                        )
                    )
                }
            }
            is EsiaAuthEvent.LoadAuthPage -> viewModelScope.launch(exceptionHandler) { EsiaUrlLoader(this@EsiaAuthViewModel).load() }
            else -> super.handleEvent(event)
        }
    }
}
