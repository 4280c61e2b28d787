/*
 * Factory contract that turns a consumer HTTP adapter, the verification session controller and the
 * SDK dispatchers into a consumer controller. The component does not need to know how the
 * controller is assembled.
 */
package ru.rt.ebs.cryptosdk.core.verification.consumer.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.verification.consumer.controllers.IConsumerController
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

internal interface ConsumerModule {

    /**
     * ConsumerComponent calls this whenever its cached controller is null.
     */
    fun createConsumerController(
        consumerClient: AdapterClient,
        verificationSessionController: IVerificationSessionController,
        sdkDispatchers: ISdkDispatchers
    ): IConsumerController

}
