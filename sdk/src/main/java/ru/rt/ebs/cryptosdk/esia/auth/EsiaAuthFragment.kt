/*
 * Hosts the ESIA login WebView and turns its view model's states and effects into WebView calls.
 * On setup the fragment wires the header's cancel button to BackAction and sends ShowWebView. The
 * view model answers with an Init state, which renderState uses to configure the WebView before it
 * sends LoadAuthPage. Later states load a URL or stop loading. Effects open a link in an external
 * browser or reload the page after a redirect.
 */
package ru.rt.ebs.cryptosdk.esia.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.view.isVisible

import ru.rt.ebs.cryptosdk.R
import ru.rt.ebs.cryptosdk.databinding.EbsFragEsiaAuthBinding
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.verification.esia.system.EsiaAuthWebClient
import ru.rt.ebs.cryptosdk.entities.models.BackAction
import ru.rt.ebs.cryptosdk.entities.models.ViewElement
import ru.rt.ebs.cryptosdk.entities.models.ViewEffect
import ru.rt.ebs.cryptosdk.entities.models.BaseViewState
import ru.rt.ebs.cryptosdk.presentation.base.DesignedFragment
import ru.rt.ebs.cryptosdk.view.extensions.setVisible

internal class EsiaAuthFragment : DesignedFragment(
    layoutId = R.layout.ebs_frag_esia_auth
) {
    override fun createBindingFactory(): (View) -> EbsFragEsiaAuthBinding = EbsFragEsiaAuthBinding::bind

    private val viewBinding get() = binding as EbsFragEsiaAuthBinding

    override val decorators: List<ViewElement>
        get() = listOf(viewBinding.ebsFragEsiaAuthHeader, viewBinding.ebsFragEsiaAuthPb)

    override val viewModelClass: Class<EsiaAuthViewModel>
        get() = EsiaAuthViewModel::class.java

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        super.setupView(view, savedInstanceState)

        viewBinding.ebsFragEsiaAuthHeader.setOnCancelListener { viewModel.sendEvent(event = BackAction) }

        viewModel.sendEvent(EsiaAuthEvent.ShowWebView)
    }

    override fun renderState(state: BaseViewState) {
        state as EsiaAuthEbsState
        // True only for CloseAction, which shows the WebView and hides the progress bar; Init,
        // LoadEsiaUrl, ResetAction and CancelAction all show the progress bar and hide the
        // WebView.
        val isVisible = state.webViewState == EsiaAuthAction.CloseAction
        viewBinding.ebsFragEsiaAuthPb.isVisible = !isVisible
        viewBinding.ebsFragEsiaAuthWebView.setVisible(isVisible)

        state.webViewState.also {
            when (it) {
                is EsiaAuthAction.Init -> {
                    // requireContext throws when the fragment is detached, so a detached fragment
                    // skips WebView setup and LoadAuthPage is not sent for this state.
                    if (activity != null) {
                        EsiaAuthWebClient.initWebView(
                            context = requireContext(),
                            webView = viewBinding.ebsFragEsiaAuthWebView,
                            listener = it.listener,
                            esiaController = it.esiaController
                        )
                        viewModel.sendEvent(EsiaAuthEvent.LoadAuthPage)
                    }
                }
                is EsiaAuthAction.LoadEsiaUrl -> viewBinding.ebsFragEsiaAuthWebView.loadUrl(it.esiaUrl)
                EsiaAuthAction.CancelAction -> viewBinding.ebsFragEsiaAuthWebView.stopLoading()
                else -> Unit
            }
        }
    }

    override fun onEffect(effect: ViewEffect) {
        when (effect) {
            is EsiaAuthEffect.OpenLinkInBrowser -> {
                runCatching {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            effect.uri
                        )
                    )
                }.onFailure {
                    // Only a missing browser app is logged and swallowed; any other failure is
                    // rethrown.
                    if (it !is ActivityNotFoundException) throw it
                    EbsLogger.error(it)
                }
            }
            is EsiaAuthEffect.ChangeUrlByRedirect -> {
                with(viewBinding.ebsFragEsiaAuthWebView) {
                    // A redirect whose source is no longer the loaded page is ignored, so a late
                    // effect cannot pull the WebView back to an old route.
                    if (this.url == effect.redirectFrom) {
                        this.loadUrl(effect.redirectTo)
                    }
                }
            }
            else -> super.onEffect(effect)
        }
    }

    companion object
}
