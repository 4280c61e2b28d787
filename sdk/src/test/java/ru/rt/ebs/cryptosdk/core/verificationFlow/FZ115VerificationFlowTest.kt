/*
 * Drives the FZ115 flow end to end inside Robolectric, with a real session controller and a
 * factory that builds every state the flow asks for from in-memory fakes. The router fake only
 * appends a screen name for each navigation call. The test loop idles the main looper, then
 * answers each newly recorded screen with the event that screen would send, until "close" appears.
 * The fakes share test-level state: the screen list, an upload counter that makes exactly one
 * upload fail, and the session. The adapter fake stores a secret in that session, and the consumer
 * fake later turns it into the vrf cookie that the final assertions check.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow

import android.content.Context
import android.net.Uri
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.URI
import kotlin.reflect.KClass
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.rt.ebs.cryptosdk.core.common.controllers.DefaultCommonController
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.initialization.controllers.IInitializationController
import ru.rt.ebs.cryptosdk.core.instructions.controllers.IInstructionsController
import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController
import ru.rt.ebs.cryptosdk.core.metadata.entities.MetaData
import ru.rt.ebs.cryptosdk.core.security.controllers.ISecurityController
import ru.rt.ebs.cryptosdk.core.security.entities.models.ITLSFactory
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSOptions
import ru.rt.ebs.cryptosdk.core.storage.keystore.DefaultStorageRegistry
import ru.rt.ebs.cryptosdk.core.storage.keystore.MemoryKeyStorage
import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController
import ru.rt.ebs.cryptosdk.core.verification.adapter.entities.models.EsiaAuthenticationUrl
import ru.rt.ebs.cryptosdk.core.verification.consumer.controllers.IConsumerController
import ru.rt.ebs.cryptosdk.core.verification.ebs.controllers.IEbsController
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.Negotiate
import ru.rt.ebs.cryptosdk.core.verification.ebs.entities.models.NegotiateHandler
import ru.rt.ebs.cryptosdk.core.verification.secret.KeyStorageResSecretStorage
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.DefaultVerificationSessionController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.FZ115VerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.IVerificationResultSink
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationStep
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.*

/**
 * The FZ115 flow's own states from Event.Start to the session's result, with the servers' side
 * replaced by test controllers and the screens answered by the test: a retryable upload failure
 * leads to the failure screen, whose retry starts the biometric part again.
 */
@RunWith(RobolectricTestRunner::class)
class FZ115VerificationFlowTest {

    // Router call names in call order; the test loop reads them by index to pick its answers, and
    // the final assertion compares the whole list.
    private val screens = mutableListOf<String>()
    // Counts uploadNegotiate calls so that only the first one throws.
    private var uploads = 0

    // The real session controller, backed by in-memory key storage and started at construction, so
    // it already holds an FZ115 session before any state runs; the adapter, consumer and success
    // states all work on this one instance.
    private val session = DefaultVerificationSessionController(
        KeyStorageResSecretStorage(MemoryKeyStorage()), DefaultStorageRegistry(RuntimeEnvironment.getApplication()), DefaultCommonController()
    ).apply {
        startSession(VerificationRequestScheme.FZ115(Token("sid"), URI("http://a/"), false, URI("http://c/"), Token("t"), false, 0))
    }

    // No screen is shown: each navigation only records a name, so the test loop has to send the
    // events a real screen would.
    private val router = object : IVerificationRouter {
        override fun closeVerification() { screens += "close" }
        override fun gotoPhotoRecording() { screens += "photo" }
        override fun gotoVideoRecording() { screens += "video" }
        override fun gotoEsiaAuthorization() { screens += "esia" }
        override fun gotoProcessing() { screens += "processing" }
        override fun gotoSuccessVerification() { screens += "success" }
        override fun gotoFailedVerification() { screens += "failed" }
    }

    // Its functions do nothing; reading tlsFactory throws UnsupportedOperationException.
    private val security = object : ISecurityController {
        override val tlsFactory: ITLSFactory get() = throw UnsupportedOperationException()
        override fun initialize(context: Context, license: Token, tlsOptions: TLSOptions) = Unit
        override suspend fun verify() = Unit
        override fun initializeBioRng() = Unit
        override fun release() = Unit
    }
    // getMetaData throws UnsupportedOperationException; the other members return fixed values or
    // do nothing.
    private val metadata = object : IMetadataController {
        override fun getDeviceId() = "device"
        override suspend fun getMetaData(): MetaData = throw UnsupportedOperationException()
        override fun getRootAvailable() = 0
        override fun startLocationTracker() = Unit
        override fun stopLocationTracker() = Unit
    }
    // Its session is the test's session, and finishExtEsiaAuthentication is the only call with an
    // effect: it stores the res secret "secret" that the consumer fake reads later.
    private val adapter = object : IAdapterController {
        override val verificationSessionController get() = session
        override val esiaAuthenticationUrl = EsiaAuthenticationUrl("http://esia/login", "http://bank/back")
        override val extEsiaAuthenticationUrl = esiaAuthenticationUrl
        override suspend fun startEsiaAuthentication() = Unit
        override fun setEsiaAuthenticationSessionRedirectUrl(redirectUrl: String) = Unit
        override suspend fun finishEsiaAuthentication() = Unit
        override suspend fun startExtEsiaAuthentication() = Unit
        override fun setExtEsiaAuthenticationRedirectUrl(redirectUrl: String) = Unit
        override suspend fun finishExtEsiaAuthentication() = session.setResSecret(Token("secret"))
        override suspend fun finishVerification() = Unit
    }
    // Every call succeeds or returns fixed data, except the first uploadNegotiate.
    private val ebs = object : IEbsController {
        override suspend fun initSession() = Unit
        override suspend fun initNegotiate() = Unit
        override suspend fun fetchNegotiateHandler() = NegotiateHandler(Negotiate(JSONObject()), "", File("x"))
        override suspend fun setResultNegotiate(negotiate: Negotiate) = Unit
        // The pre-increment makes the first call (uploads becomes 1) throw IOException, and calls
        // 2 and later return normally, so the run contains exactly one failed upload.
        override suspend fun uploadNegotiate() { if (++uploads == 1) throw IOException("connection reset") }
        override suspend fun fetchPhotoHandler() = throw UnsupportedOperationException()
        override suspend fun uploadPhoto() = Unit
    }

    // One object is both the state factory and the result sink, so the flow's result goes straight
    // into the session that the test reads at the end.
    private val factory = object : IVerificationStateFactory, IVerificationResultSink {
        override fun setVerificationResult(result: VerificationResult) = session.setVerificationResult(result)

        // Maps the state class the flow requests to an instance wired with this test's fakes; a
        // class not listed makes it throw IllegalArgumentException carrying the class's name.
        override fun <T : VerificationStep> createState(clazz: KClass<T>, verificationFlow: IVerificationFlow): VerificationStep {
            val f = verificationFlow
            return when (clazz) {
                StartVerificationFlowState::class -> StartVerificationFlowState(f, router, security, metadata)
                // The initialization and instructions controllers are inline no-ops;
                // getInstructionsHandler gives an empty string.
                UpdateRegistrationVerificationFlowState::class -> UpdateRegistrationVerificationFlowState(f, router, object : IInitializationController {
                    override suspend fun updateRegistration() = Unit
                })
                LoadInstructionsVerificationFlowState::class -> LoadInstructionsVerificationFlowState(f, router, object : IInstructionsController {
                    override suspend fun updateInstructionsMetadata() = Unit
                    override suspend fun getInstructionsHandler() = ""
                })
                FZ115StartEsiaAuthVerificationFlowState::class -> FZ115StartEsiaAuthVerificationFlowState(f, router, adapter)
                FZ115EsiaAuthVerificationFlowState::class -> FZ115EsiaAuthVerificationFlowState(f, router, adapter)
                FZ115FinishEsiaAuthVerificationFlowState::class -> FZ115FinishEsiaAuthVerificationFlowState(f, router, adapter)
                FZ115StartExtEsiaAuthVerificationFlowState::class -> FZ115StartExtEsiaAuthVerificationFlowState(f, router, adapter)
                FZ115ExtEsiaAuthVerificationFlowState::class -> FZ115ExtEsiaAuthVerificationFlowState(f, router, adapter)
                FZ115FinishExtEsiaAuthVerificationFlowState::class -> FZ115FinishExtEsiaAuthVerificationFlowState(f, router, adapter)
                EbsInitVerificationFlowState::class -> EbsInitVerificationFlowState(f, router, ebs)
                EbsInitNegotiateVerificationFlowState::class -> EbsInitNegotiateVerificationFlowState(f, router, ebs)
                FZ115EbsRecordVideoVerificationFlowState::class -> FZ115EbsRecordVideoVerificationFlowState(f, router, ebs)
                EbsUploadNegotiateVerificationFlowState::class -> EbsUploadNegotiateVerificationFlowState(f, router, ebs)
                EbsFailedVerificationFlowState::class -> EbsFailedVerificationFlowState(f, router)
                EbsSuccessVerificationFlowState::class -> EbsSuccessVerificationFlowState(f)
                // Builds the cookie from the session's res secret: once
                // finishExtEsiaAuthentication has stored "secret", this stores
                // Token("vrf-secret"), the value the last assertion expects.
                ConsumerVrfResultVerificationFlowState::class -> ConsumerVrfResultVerificationFlowState(f, router, object : IConsumerController {
                    override suspend fun verifyResSecret() = session.setCookieVrf(Token("vrf-" + session.resSecret.value))
                })
                // The success state gets the session itself rather than a controller fake.
                SuccessVerificationFlowState::class -> SuccessVerificationFlowState(f, session)
                FinishVerificationFlowState::class -> FinishVerificationFlowState(f, router, metadata)
                else -> throw IllegalArgumentException(clazz.toString())
            }
        }
    }

    @Test
    fun runsFromStartToSuccessThroughRetry() {
        val flow = FZ115VerificationFlow(factory)
        // Start is the only event the test sends without first seeing a screen; every later event
        // answers a recorded screen.
        flow.emit(Event.Start())
        // Index of the next recorded screen to answer; it only grows, so each screen is answered
        // once and in order.
        var answered = 0
        // Ends once the last recorded screen is "close", or after 40 answers, which caps a flow
        // that keeps showing screens without closing; the expected run records 19 screens.
        while (screens.lastOrNull() != "close" && answered < 40) {
            // Runs all work queued on Robolectric's main looper so that the flow's states can
            // advance and record screens.
            shadowOf(Looper.getMainLooper()).idle()
            // Answers at most one new screen per pass. "esia" gets a URL on the adapter's redirect
            // target with code=1, "video" an empty Negotiate, and progress or result screens a
            // bare Process. "photo" and "close" get no answer.
            if (screens.size > answered) {
                // The screen just shown answers the flow as the real one does.
                when (screens[answered++]) {
                    "esia" -> flow.emit(Event.Process("http://bank/back?code=1"))
                    "video" -> flow.emit(Event.Process(Negotiate(JSONObject())))
                    "processing", "failed", "success" -> flow.emit(Event.Process())
                }
            }
        }
        // The expected list has two "video" screens around the single "failed" one, because only
        // the first upload throws. It then passes through "esia" again and ends with "success" and
        // "close". "photo" never appears.
        assertEquals(
            listOf(
                "processing", "processing", "processing", "processing", "esia", "processing",
                "processing", "processing", "video", "failed", // the upload failed once: retry
                "processing", "processing", "video", "processing",
                "processing", "esia", "processing", "success", "close"
            ),
            screens
        )
        // Read from the session, where the factory's setVerificationResult put it.
        val result = session.verificationResult
        assertTrue(result is VerificationResult.Success)
        // "vrf-secret" is the consumer fake's prefix plus the adapter fake's secret, so this also
        // shows the secret was stored before the consumer state ran.
        assertEquals(Token("vrf-secret"), (result as VerificationResult.Success).cookieVrf)
    }
}
