/*
 * Builds the adapter controller lazily from the other components and the SDK settings, and keeps
 * one instance until release. On the first read of adapterController, the factory gets a new
 * network call, the in-memory key storage for the app name, the session controller, the
 * dispatchers and the allowed redirect hosts. Later reads return the cached instance. release
 * removes that app's storage and clears the cache, so the next read builds a fresh controller over
 * new storage.
 */
package ru.rt.ebs.cryptosdk.core.verification.adapter.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkSettings
import ru.rt.ebs.cryptosdk.core.network.entities.models.AdapterCallCreator
import ru.rt.ebs.cryptosdk.core.crypto.INetworkComponent
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent
import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController
import ru.rt.ebs.cryptosdk.core.verificationFlow.di.IVerificationSessionComponent

/**
 * Имплементация интерфейса компонента адаптера
 */
internal class AdapterComponentImpl(
    private val adapterModule: AdapterControllerFactory,
    private val storageComponent: IStorageComponent,
    private val networkComponent: INetworkComponent,
    private val verificationSessionComponent: IVerificationSessionComponent,
    private val commonComponent: ICommonComponent,
    private val config: ISdkSettings,
) : IAdapterComponent {

    /**
     * Null before the first read and again after release.
     */
    private var cachedAdapterController: IAdapterController? = null

    override val adapterController: IAdapterController
        get() {
            var adapterController = cachedAdapterController

            if (adapterController == null) {
                adapterController = adapterModule.createAdapterController(
                    adapterClient = networkComponent.newCall(AdapterCallCreator),
                    keyStorage = storageComponent.memoryKeyStorage(config.appName),
                    verificationSessionController = verificationSessionComponent.getVerificationSessionController(),
                    sdkDispatchers = commonComponent.sdkDispatchers,
                    allowedRedirectHosts = config.ebsConfig.allowedRedirectHosts,
                )

                cachedAdapterController = adapterController
            }

            return adapterController

        }

    override fun release() {
        // Uses the same appName as the key storage handed to the factory.
        storageComponent.removeStorage(config.appName)
        cachedAdapterController = null
    }
}
