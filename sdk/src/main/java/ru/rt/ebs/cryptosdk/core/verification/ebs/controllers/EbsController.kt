/*
 * Works against the biometric service session stored in the shared verification session.
 * initSession opens it, initNegotiate fetches the liveness actions, the video screen gets them
 * with fetchNegotiateHandler and hands back the performed actions through setResultNegotiate, and
 * uploadNegotiate or uploadPhoto sends the sample file. The actions and the result live in two
 * fields that initSession resets, so the calls must follow that order within one session. Every
 * request builds its address from ebsLocation and fails without it.
 */
package ru.rt.ebs.cryptosdk.core.verification.ebs.controllers

import com.google.gson.Gson
import java.io.File
import java.net.URI
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.instructions.controllers.IInstructionsController
import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.ApiEndpoint
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpMethod
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.HttpRequest
import ru.rt.ebs.cryptosdk.core.network.entities.models.connection.http.MultiPartBodyPart
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.HttpStatusException
import ru.rt.ebs.cryptosdk.core.storage.file.IFileManager
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.Negotiate
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.NegotiateHandler
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.PhotoHandler
import ru.rt.ebs.cryptosdk.core.verification.entities.exceptions.VerificationEbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

/**
 * Talks to the biometric service at the location the adapter handed over: negotiate (actions),
 * then upload of the sample with the device metadata. Paths are relative to that location.
 */
internal class EbsController(
    private val client: AdapterClient,
    private val gson: Gson,
    private val sessionController: IVerificationSessionController,
    private val instructionsController: IInstructionsController,
    private val metadataController: IMetadataController,
    private val fileManager: IFileManager,
    private val samplesDir: String,
    private val sdkDispatchers: ISdkDispatchers
) : IEbsController {

    /**
     * Actions fetched by initNegotiate; fetchNegotiateHandler fails while this is null.
     */
    private var negotiate: Negotiate? = null
    /**
     * Actions reported after capture; uploadNegotiate fails while this is null.
     */
    private var result: Negotiate? = null

    private fun location(path: String): String {
        val base = sessionController.ebsLocation
            ?: throw VerificationEbsException("EBS_SDK-008", "No biometric service session")
        return URI(base.toString().trimEnd('/') + "/").resolve(path).toString()
    }

    /**
     * Used for the JSON session request; upload sends only Authorization and sets no Content-Type
     * header of its own.
     */
    private fun authHeaders() = mapOf(
        "Authorization" to "Bearer ${sessionController.ebsSessionId}",
        "Content-Type" to "application/json;charset=UTF-8"
    )

    private fun sampleFile(name: String): File = fileManager.getFile(name, samplesDir, create = false)

    override suspend fun initSession() = withContext(sdkDispatchers.io()) {
        val response = client.execute(
            HttpRequest.Builder<Any>(HttpMethod.POST, ApiEndpoint.DynamicApiEndpoint(location("session")))
                .addHeaders(authHeaders())
                .setBody(metadataController.getMetaData())
                .build()
        )
        // Only the status matters, so the body is closed unread before the check.
        response.inputStream.close()
        if (response.responseCode !in 200..299) {
            throw VerificationEbsException("EBS_SDK-008", "Biometric service session: HTTP ${response.responseCode}")
        }
        // Actions from an earlier session are dropped so they cannot be uploaded with this one.
        negotiate = null
        result = null
    }

    override suspend fun initNegotiate() = withContext(sdkDispatchers.io()) {
        val body = client.execute(
            HttpRequest.Builder<Any>(HttpMethod.GET, ApiEndpoint.DynamicApiEndpoint(location("negotiate")))
                .addHeaders(authHeaders())
                .build(),
            Map::class.java
        )
        // The reply is decoded into a Map and written back to JSON with Gson to get a JSONObject.
        negotiate = Negotiate(JSONObject(gson.toJson(body)))
    }

    override suspend fun fetchNegotiateHandler(): NegotiateHandler {
        val current = negotiate ?: throw VerificationEbsException("EBS_SDK-008", "No liveness actions")
        // The video is recorded into a fixed file name in samplesDir, so every capture uses the
        // same file.
        return NegotiateHandler(current, instructionsController.getInstructionsHandler(), sampleFile(VIDEO_FILE))
    }

    override suspend fun setResultNegotiate(negotiate: Negotiate) {
        result = negotiate
    }

    override suspend fun uploadNegotiate() = withContext(sdkDispatchers.io()) {
        val performed = result ?: throw VerificationEbsException("EBS_SDK-008", "No recorded actions")
        // The performed actions are sent as the negotiate part, as JSON text.
        upload("video", "video/mp4", sampleFile(VIDEO_FILE), performed.negotiate.toString())
    }

    override suspend fun fetchPhotoHandler(): PhotoHandler =
        PhotoHandler(instructionsController.getInstructionsHandler(), sampleFile(PHOTO_FILE))

    override suspend fun uploadPhoto() = withContext(sdkDispatchers.io()) {
        upload("photo", "image/jpeg", sampleFile(PHOTO_FILE), null)
    }

    private suspend fun upload(name: String, type: String, file: File, actions: String?) {
        // Fails before any request is made when the screen produced no file.
        if (!file.exists()) throw VerificationEbsException("EBS_SDK-008", "No $name sample recorded")
        // Part order is metadata, then negotiate when given, then the sample with its file name.
        val parts = mutableListOf(
            MultiPartBodyPart("metadata", "application/json", gson.toJson(metadataController.getMetaData()).byteInputStream())
        )
        actions?.let { parts += MultiPartBodyPart("negotiate", "application/json", it.byteInputStream()) }
        parts += MultiPartBodyPart(name, type, file.inputStream(), file.name)
        val response = client.execute(
            HttpRequest.Builder<Any>(HttpMethod.POST, ApiEndpoint.DynamicApiEndpoint(location("upload")))
                .addHeader("Authorization", "Bearer ${sessionController.ebsSessionId}")
                .addParts(parts)
                .build()
        )
        // The reply is read fully and its stream closed before the status check, so a failure
        // carries the server's body in the HttpStatusException.
        val reply = response.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        if (response.responseCode !in 200..299) {
            // A server failure (5xx) may be retried from the failure screen; a refusal may not.
            throw VerificationEbsException(HttpStatusException(response.responseCode, location("upload"), reply))
        }
    }

    private companion object {
        const val VIDEO_FILE = "bio_sample.mp4"
        const val PHOTO_FILE = "bio_sample.jpg"
    }
}
