/*
 * Wires the concrete adapter stack in one pass. An AuthApiClient wraps the given network client,
 * an AdapterGateway wraps that API client and the key storage, and an AdapterController wraps the
 * gateway. The adapter API address and the port flag both come from the session controller's
 * verification request scheme, read at creation time.
 */
package ru.rt.ebs.cryptosdk.core.verification.adapter.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage
import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.AdapterController
import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController
import ru.rt.ebs.cryptosdk.core.verificationGateway.adapter.data.AdapterGateway
import ru.rt.ebs.cryptosdk.core.auth.api.AuthApiClient

/**
 * Фабрика, создающая IAdapterController
 */
internal class AdapterControllerFactoryImpl : AdapterControllerFactory {

    override fun createAdapterController(
        adapterClient: AdapterClient,
        keyStorage: IKeyStorage,
        verificationSessionController: IVerificationSessionController,
        sdkDispatchers: ISdkDispatchers,
        allowedRedirectHosts: Set<String>,
    ): IAdapterController {
        // The scheme is read only here, so a controller keeps the address it saw when built.
        val adapterApiUri = verificationSessionController.verificationRequestScheme.adapterApiUri

        val authApiClient = AuthApiClient(
            client = adapterClient,
            adapterApiUri = adapterApiUri,
            replacePort = verificationSessionController.verificationRequestScheme.isAppendAdapterPort
        )

        // Of all the inputs, only the gateway receives the allowed redirect host set.
        val adapterGateway = AdapterGateway(
            apiClient = authApiClient,
            memoryKeyStorage = keyStorage,
            allowedRedirectHosts = allowedRedirectHosts
        )
        return AdapterController(
            adapterGateway = adapterGateway,
            verificationSessionController = verificationSessionController,
            sdkDispatchers = sdkDispatchers,
        )
    }
}
