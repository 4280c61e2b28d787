/*
 * Supplies one lazily built consumer controller and reuses it until release. The controller is
 * assembled through the module from a consumer network call, the verification session controller
 * and the shared dispatchers. After release, the next read builds a fresh controller.
 */
package ru.rt.ebs.cryptosdk.core.verification.consumer.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.crypto.INetworkComponent
import ru.rt.ebs.cryptosdk.core.network.entities.models.ConsumerNetworkKeys
import ru.rt.ebs.cryptosdk.core.verification.consumer.controllers.IConsumerController
import ru.rt.ebs.cryptosdk.core.verificationFlow.di.IVerificationSessionComponent

internal class ConsumerComponent(
    private val consumerModule: ConsumerModule,
    private val networkComponent: INetworkComponent,
    private val verificationSessionComponent: IVerificationSessionComponent,
    private val commonComponent: ICommonComponent
) : IConsumerComponent {

    /**
     * Null before the first read and again after release; any other value is returned as is.
     */
    private var cachedConsumerController: IConsumerController? = null

    override val consumerController: IConsumerController
        get() {
            return cachedConsumerController ?: run {
                // Each build asks the network component for the call keyed by
                // ConsumerNetworkKeys.consumer and passes it on as the controller's HTTP adapter.
                consumerModule.createConsumerController(
                    networkComponent.newCall(ConsumerNetworkKeys.consumer),
                    verificationSessionComponent.getVerificationSessionController(),
                    commonComponent.sdkDispatchers
                ).also { cachedConsumerController = it }
            }
        }

    override fun release() {
        // Only clears the cache, so the next read of consumerController goes through the module
        // again.
        cachedConsumerController = null
    }
}
