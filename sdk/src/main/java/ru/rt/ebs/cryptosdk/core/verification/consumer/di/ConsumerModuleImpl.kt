/*
 * Builds the consumer controller by layering objects around the given HTTP adapter. An API client
 * wraps the adapter, a token exchanger wraps that client, and the controller uses the exchanger as
 * its repository. Each call creates a fresh chain.
 */
package ru.rt.ebs.cryptosdk.core.verification.consumer.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.token.exchange.TokenExchanger
import ru.rt.ebs.cryptosdk.core.token.exchange.api.ResVrfApiClient
import ru.rt.ebs.cryptosdk.core.verification.consumer.controllers.ConsumerController
import ru.rt.ebs.cryptosdk.core.verification.consumer.controllers.IConsumerController
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

internal class ConsumerModuleImpl : ConsumerModule {

    override fun createConsumerController(
        consumerClient: AdapterClient,
        verificationSessionController: IVerificationSessionController,
        sdkDispatchers: ISdkDispatchers
    ): IConsumerController {
        // Only the adapter comes from outside; the API client is bound to it here.
        val resVrfApiClient = ResVrfApiClient(httpsClient = consumerClient)
        val injectTokenExchanger = TokenExchanger(consumerApi = resVrfApiClient)
        // The session controller and dispatchers pass through unchanged, so the controller shares
        // them with whoever supplied them.
        return ConsumerController(
            repository = injectTokenExchanger,
            verificationSessionController = verificationSessionController,
            sdkDispatchers = sdkDispatchers
        )
    }
}
