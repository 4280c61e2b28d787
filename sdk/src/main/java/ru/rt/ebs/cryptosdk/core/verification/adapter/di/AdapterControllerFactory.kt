/*
 * Declares how an adapter controller is built from its dependencies. AdapterComponentImpl can then
 * pass in the network client, key storage, session controller, dispatchers and redirect host set
 * without knowing the concrete controller class.
 */
package ru.rt.ebs.cryptosdk.core.verification.adapter.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage
import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

internal interface AdapterControllerFactory {

    fun createAdapterController(
        adapterClient: AdapterClient,
        keyStorage: IKeyStorage,
        verificationSessionController: IVerificationSessionController,
        sdkDispatchers: ISdkDispatchers,
        allowedRedirectHosts: Set<String>,
    ): IAdapterController
}
