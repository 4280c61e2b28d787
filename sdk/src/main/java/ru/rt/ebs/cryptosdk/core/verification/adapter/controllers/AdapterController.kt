/*
 * Drives the adapter's two state-portal sign-ins, MAIN and EXT, through the gateway. Start sends
 * the session's sid, the redirect address is set, and finish reads the adapter's reply into the
 * shared verification session. The MAIN finish stores the biometric service's location and session
 * id, while the EXT finish and finishVerification store res_secret. Blocking gateway calls run on
 * the IO dispatcher.
 */
package ru.rt.ebs.cryptosdk.core.verification.adapter.controllers

import kotlinx.coroutines.withContext
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.exceptions.AdapterVerificationEbsException
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthenticationUrl
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController
import ru.rt.ebs.cryptosdk.core.verificationGateway.adapter.data.AdapterGateway

internal class AdapterController(
    private val adapterGateway: AdapterGateway,
    override val verificationSessionController: IVerificationSessionController,
    private val sdkDispatchers: ISdkDispatchers,
) : IAdapterController {

    /**
     * Read from the gateway on each access, not cached here.
     */
    override val esiaAuthenticationUrl: EsiaAuthenticationUrl
        get() = adapterGateway.getAuthentication(AdapterGateway.MAIN).esiaUrl

    override val extEsiaAuthenticationUrl: EsiaAuthenticationUrl
        get() = adapterGateway.getAuthentication(AdapterGateway.EXT).esiaUrl

    /**
     * Read on each use from the current request scheme, so a start call sends the sid of the
     * session active at that moment.
     */
    private val sid get() = verificationSessionController.verificationRequestScheme.sid.value

    override suspend fun startEsiaAuthentication() = withContext(sdkDispatchers.io()) {
        adapterGateway.authenticate(AdapterGateway.MAIN, "sid", sid)
    }

    override fun setEsiaAuthenticationSessionRedirectUrl(redirectUrl: String) =
        adapterGateway.setRedirect(AdapterGateway.MAIN, redirectUrl)

    override suspend fun finishEsiaAuthentication() = withContext(sdkDispatchers.io()) {
        val data = adapterGateway.finish(AdapterGateway.MAIN)
        val location = data.optString("ebs_location")
        val sessionId = data.optString("session_id")
        // Both values are required; the session is left unchanged when either one is empty.
        if (location.isEmpty() || sessionId.isEmpty()) {
            throw AdapterVerificationEbsException("No biometric service session in the adapter's reply")
        }
        // java.net.URI throws on a malformed location, in which case ebsSessionId is not set
        // either.
        verificationSessionController.ebsLocation = java.net.URI(location)
        verificationSessionController.ebsSessionId = ru.rt.ebs.cryptosdk.core.common.entities.models.Token(sessionId)
    }

    /**
     * Sends the same sid as the main sign-in, under the parameter name ext_sid.
     */
    override suspend fun startExtEsiaAuthentication() = withContext(sdkDispatchers.io()) {
        adapterGateway.authenticate(AdapterGateway.EXT, "ext_sid", sid)
    }

    override fun setExtEsiaAuthenticationRedirectUrl(redirectUrl: String) =
        adapterGateway.setRedirect(AdapterGateway.EXT, redirectUrl)

    override suspend fun finishExtEsiaAuthentication() = withContext(sdkDispatchers.io()) {
        saveResSecret(adapterGateway.finish(AdapterGateway.EXT).optString("res_secret"))
    }

    override suspend fun finishVerification() = withContext(sdkDispatchers.io()) {
        saveResSecret(adapterGateway.verificationResult(sid).optString("res_secret"))
    }

    private fun saveResSecret(value: String) {
        if (value.isEmpty()) throw AdapterVerificationEbsException("No res_secret in the adapter's reply")
        verificationSessionController.setResSecret(ru.rt.ebs.cryptosdk.core.common.entities.models.Token(value))
    }
}
