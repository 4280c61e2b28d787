package ru.rt.ebs.cryptosdk.esia.auth

import ru.rt.ebs.cryptosdk.core.verification.esia.controllers.IEsiaController
import ru.rt.ebs.cryptosdk.core.verification.esia.system.IEsiaAuthWebClientListener

/**
 * A sealed class for Esia Auth actions.
 * */
internal sealed class EsiaAuthAction {

    /**
     * An action to handle web client listener in web view.
     *
     * @param listener web client listener.
     * @param esiaController ESIA controller.
     * */
    data class Init(
        val listener: IEsiaAuthWebClientListener,
        val esiaController: IEsiaController,
    ) : EsiaAuthAction()

    /**
     * Action to start load the ESIA authentication url.
     *
     * @param esiaUrl ESIA authentication url.
     * */
    data class LoadEsiaUrl(val esiaUrl: String) : EsiaAuthAction()

    /**
     * Carries no data; a single shared instance serves every reset.
     */
    object ResetAction : EsiaAuthAction()

    /**
     * Carries no data; a single shared instance serves every cancel.
     */
    object CancelAction : EsiaAuthAction()

    /**
     * Carries no data; a single shared instance serves every close.
     */
    object CloseAction : EsiaAuthAction()
}
