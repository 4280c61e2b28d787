package ru.rt.ebs.cryptosdk.core.verificationFlow.controllers

import java.net.URI
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult

/**
 * Data of the verification in progress: its request, the biometric service's session, the
 * adapter's result secret, the consumer's vrf cookie and the result handed to the app.
 */
interface IVerificationSessionController {
    val verificationRequestScheme: VerificationRequestScheme
    val verificationResult: VerificationResult
    val resSecret: Token
    var ebsLocation: URI?
    var ebsSessionId: Token?

    fun startSession(scheme: VerificationRequestScheme)
    fun setResSecret(resSecret: Token)
    fun removeResSecret()
    fun setCookieVrf(cookieVrf: Token)

    /** Turns the vrf cookie into the successful result; fails when there is none. */
    fun successVerification()
    fun setVerificationResult(result: VerificationResult)
    fun release()
}
