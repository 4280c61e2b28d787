/*
 * Holds the current verification session in memory, while the result secret lives in key storage
 * and the biometric session id in its own field. startSession must come first: members that read
 * current throw NotInitializedSdkEbsException before it and after release, whereas
 * verificationResult then gives Empty. startSession and release both clear the secret and the
 * session id, so nothing carries over between verifications.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.controllers

import java.net.URI
import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.NotInitializedSdkEbsException
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.storage.keystore.StorageRegistry
import ru.rt.ebs.cryptosdk.core.verification.consumer.entities.exceptions.ConsumerVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.secret.KeyStorageResSecretStorage
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult
import ru.rt.ebs.cryptosdk.core.verificationFlow.state.VerificationSession

internal class DefaultVerificationSessionController(
    private val secretStorage: KeyStorageResSecretStorage,
    private val keyStorageManager: StorageRegistry,
    private val commonController: ICommonController
) : IVerificationSessionController {

    private var session: VerificationSession? = null

    private val current: VerificationSession
        get() = session ?: throw NotInitializedSdkEbsException()

    override val verificationRequestScheme: VerificationRequestScheme
        get() = current.verificationRequestScheme

    /**
     * Does not throw without a session; it reports Empty instead.
     */
    override val verificationResult: VerificationResult
        get() = session?.verificationResult ?: VerificationResult.Empty

    /**
     * Read from key storage on each access, independent of the in-memory session; throws when no
     * secret was saved or it was removed.
     */
    override val resSecret: Token
        get() = secretStorage.load()
            ?: throw ConsumerVerificationEbsException("No result secret of the verification")

    override var ebsLocation: URI?
        get() = current.ebsLocation
        set(value) { current.ebsLocation = value }

    /**
     * Kept outside the session object but reset by startSession and release.
     */
    override var ebsSessionId: Token? = null

    override fun startSession(scheme: VerificationRequestScheme) {
        // The integrity check runs before anything is cleared; if it throws, the previous session,
        // secret and id stay as they were.
        commonController.checkVerifyIntegrity()
        secretStorage.remove()
        ebsSessionId = null
        session = VerificationSession(scheme, VerificationResult.Empty, null, null)
    }

    override fun setResSecret(resSecret: Token) = secretStorage.save(resSecret)

    override fun removeResSecret() = secretStorage.remove()

    override fun setCookieVrf(cookieVrf: Token) {
        current.cookieVrf = cookieVrf
    }

    /**
     * Requires setCookieVrf earlier in the same session, otherwise it throws. It writes straight
     * to the session, without the Empty check applied in setVerificationResult below.
     */
    override fun successVerification() {
        val cookieVrf = current.cookieVrf
            ?: throw ConsumerVerificationEbsException("No vrf cookie of the verification")
        current.setVerificationResult(VerificationResult.Success(cookieVrf))
    }

    override fun setVerificationResult(result: VerificationResult) {
        // The first final result wins: a later error or cancel does not replace a success.
        if (current.verificationResult is VerificationResult.Empty) current.setVerificationResult(result)
    }

    override fun release() {
        secretStorage.remove()
        session = null
        ebsSessionId = null
    }
}
