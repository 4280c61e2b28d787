package ru.rt.ebs.cryptosdk.core.verification.ebs.controllers

import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.Negotiate
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.NegotiateHandler
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.PhotoHandler

/**
 * The biometric service (EBS) part of a verification.
 */
internal interface IEbsController {
    /** Opens a session at the biometric service with the location the adapter gave. */
    suspend fun initSession()

    /** Asks the biometric service for the liveness actions of the video. */
    suspend fun initNegotiate()

    suspend fun fetchNegotiateHandler(): NegotiateHandler

    suspend fun setResultNegotiate(negotiate: Negotiate)

    /** Sends the recorded video with the performed actions. */
    suspend fun uploadNegotiate()

    suspend fun fetchPhotoHandler(): PhotoHandler

    /** Sends the photo taken. */
    suspend fun uploadPhoto()
}
