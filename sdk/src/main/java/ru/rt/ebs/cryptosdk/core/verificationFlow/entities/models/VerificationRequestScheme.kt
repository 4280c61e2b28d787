package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import java.net.URI
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

/**
 * What a verification is started with: the session id from the consumer (the bank), the
 * adapter's and the consumer's addresses.
 */
sealed class VerificationRequestScheme {
    abstract val sid: Token
    abstract val adapterApiUri: URI
    abstract val isAppendAdapterPort: Boolean
    abstract val consumerApiUri: URI
    abstract val consumerApiToken: Token

    /** Verification by 115-FZ: state-portal sign-in, video with liveness actions, second sign-in. */
    class FZ115(
        override val sid: Token,
        override val adapterApiUri: URI,
        override val isAppendAdapterPort: Boolean,
        override val consumerApiUri: URI,
        override val consumerApiToken: Token,
        val isAppendEbsPort: Boolean,
        val ebsPort: Int,
    ) : VerificationRequestScheme()
}
