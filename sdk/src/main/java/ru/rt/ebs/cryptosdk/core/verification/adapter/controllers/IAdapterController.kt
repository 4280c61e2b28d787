package ru.rt.ebs.cryptosdk.core.verification.adapter.controllers

import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthenticationUrl
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

/**
 * The adapter of the verification: state-portal sign-ins and the hand-over to the biometric service.
 */
internal interface IAdapterController {
    val verificationSessionController: IVerificationSessionController
    val esiaAuthenticationUrl: EsiaAuthenticationUrl
    val extEsiaAuthenticationUrl: EsiaAuthenticationUrl

    suspend fun startEsiaAuthentication()
    fun setEsiaAuthenticationSessionRedirectUrl(redirectUrl: String)
    suspend fun finishEsiaAuthentication()

    suspend fun startExtEsiaAuthentication()
    fun setExtEsiaAuthenticationRedirectUrl(redirectUrl: String)
    suspend fun finishExtEsiaAuthentication()

    /** Photo flows: asks the adapter for the result of the verification. */
    suspend fun finishVerification()
}
