/*
 * Exchanges the session's consumer API token, sid and response secret for a new token on the IO
 * dispatcher. It stores that token as the verification cookie through the session controller, then
 * clears the stored secret. Every failure leaves as ConsumerVerificationEbsException.
 */
package ru.rt.ebs.cryptosdk.core.verification.consumer.controllers

import kotlinx.coroutines.withContext
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.token.exchange.TokenExchange
import ru.rt.ebs.cryptosdk.core.verification.consumer.entities.exceptions.ConsumerVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

internal class ConsumerController(
    private val repository: TokenExchange,
    private val verificationSessionController: IVerificationSessionController,
    private val sdkDispatchers: ISdkDispatchers
) : IConsumerController {

    override suspend fun verifyResSecret() {
        try {
            // Both the session reads and the network exchange run on the SDK's IO dispatcher, and
            // the caller suspends until they finish.
            withContext(sdkDispatchers.io()) {
                val resSecret = verificationSessionController.resSecret
                val token = repository.exchangeToken(
                    currentToken = verificationSessionController.verificationRequestScheme.consumerApiToken,
                    sid = verificationSessionController.verificationRequestScheme.sid,
                    resSecret = resSecret
                )
                // The server must issue a new token in place of the one sent
                if (token == resSecret) {
                    // For example, if the server returns exactly the value sent as resSecret, no
                    // cookie is set and this error is raised instead.
                    throw ConsumerVerificationEbsException("Successful verification ID replacement error")
                } else {
                    verificationSessionController.setCookieVrf(token)
                }
            }
        } catch (e: Exception) {
            // Any exception from the block, including the one thrown just above, is wrapped once
            // more through the Throwable constructor.
            throw ConsumerVerificationEbsException(e)
        } finally {
            try {
                // Runs after both success and failure, so the secret is cleared after each
                // attempt; if clearing throws, that exception replaces any one already propagating
                // from above.
                verificationSessionController.removeResSecret()
            } catch (e: Exception) {
                throw ConsumerVerificationEbsException(e)
            }
        }
    }
}
