package ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models

import java.io.File
import org.json.JSONObject

/** Token of the biometric service's session. */
data class EbsToken(val value: String)

/** Liveness actions of a video capture, and after the capture the client's timings of them. */
class Negotiate(val negotiate: JSONObject)

/** What the video screen needs: the actions, the instructions page and the file to record into. */
class NegotiateHandler(
    val negotiate: Negotiate,
    val instructionsHandlerBody: String,
    val bioSampleFile: File
)

/** What the photo screen needs: the instructions page and the file to take the photo into. */
class PhotoHandler(
    val instructionsHandlerBody: String,
    val bioSampleFile: File
)
