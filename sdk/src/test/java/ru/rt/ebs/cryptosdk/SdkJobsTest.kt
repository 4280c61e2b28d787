package ru.rt.ebs.cryptosdk

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.EnumSet
import kotlin.reflect.KClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.security.Security
import ru.ZalteVio.JCSP.JCSP
import ru.ZalteVio.ssl.JTLS
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.di.CoreComponentImpl
import ru.rt.ebs.cryptosdk.core.logging.EventLoggerType
import ru.rt.ebs.cryptosdk.core.logging.IEbsLoggerClient
import ru.rt.ebs.cryptosdk.core.registration.entities.exceptions.RegistrationEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.LicensingSecurityEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.RootAvailableSecurityEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSOptions
import ru.rt.ebs.cryptosdk.core.verification.flows.VerificationStateFactory
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.DefaultVerificationFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.FZ115VerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.IVerificationResultSink
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationListener
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationStep
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.StartVerificationFlowState
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.states.UpdateRegistrationVerificationFlowState
import ru.rt.ebs.cryptosdk.entities.models.FZ115VerificationRequest
import ru.rt.ebs.cryptosdk.entities.models.ProdEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.entities.models.ThemeDesignOptions
import ru.rt.ebs.cryptosdk.esia.auth.EsiaAuthFragment
import ru.rt.ebs.cryptosdk.presentation.failedVerification.FailedVerificationFragment
import ru.rt.ebs.cryptosdk.success.SuccessFragment
import ru.rt.ebs.cryptosdk.videoflow.VideoRecordingFragment
import ru.rt.ebs.cryptosdk.webview.JsBridge
import ru.taltavia.faktura.stub.ebs.EbsServer
import ru.taltavia.faktura.stub.keystore.AndroidKeyStoreProvider

/**
 * The SDK's jobs S1–S5 through its real component graph (EbsCryptoSdk.initialize) against the
 * stand-in of its servers (stubs/ebs-server, on the ports of ProdEbsCryptoSdkConfig's settings).
 * The crypto library's providers are installed as the SDK needs them; the provider's licence is
 * never valid here, so the security step refuses (S1 shows it) and the flows of S2–S5 begin behind
 * that gate: their first state is the one after the security step (UpdateRegistration), the rest
 * is the SDK's own.
 */
@RunWith(RobolectricTestRunner::class)
class SdkJobsTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: EbsServer
    private val results = mutableListOf<Any>()
    private val errors = mutableListOf<Throwable>()
    private lateinit var host: ActivityController<ComponentActivity>
    private lateinit var verification: ActivityController<out Activity>
    private var shot = 0

    @Before
    fun setUp() {
        server = EbsServer.start(
            URI(System.getProperty(ProdEbsCryptoSdkConfig.KPM_API_URI, "http://localhost:8471/")).port,
            URI(System.getProperty(ProdEbsCryptoSdkConfig.INSTRUCTIONS_API_URI, "http://localhost:8472/")).port
        )
        Security.addProvider(JCSP())                // the crypto library's providers, as ProviderInit installs them
        Security.addProvider(JTLS())
        AndroidKeyStoreProvider.install()
        // the device's frames come as its clock goes (not all at once), so a timer lasts its time
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        EbsCryptoSdk.registerLogger(object : IEbsLoggerClient {
            override fun getEventLoggerTypes() = EnumSet.of(EventLoggerType.ERROR)
            override fun info(tag: String, message: String) = Unit
            override fun data(tag: String, text: String) = Unit
            override fun warning(tag: String, message: String, throwable: Throwable?) = Unit
            override fun error(tag: String, throwable: Throwable) { errors += throwable }
        })
        EbsCryptoSdk.initialize(context, ProdEbsCryptoSdkConfig(Token("kpm-token")), TLSOptions.Builder().build())
    }

    @After
    fun tearDown() {
        EbsCryptoSdk.release()
        server.stop()
        Security.removeProvider(JCSP.PROVIDER_NAME)
        Security.removeProvider(JTLS.PROVIDER_NAME)
    }

    /**
     * S1 + S3: initialised (its TLS trusting every root it carries); the verification's security
     * step refuses (root seen on this host, else no valid licence); the app, its screen recreated
     * meanwhile (a rotation), hears onError; release.
     */
    @Test
    fun s1InitializeRefusedAtTheSecurityStepAndRelease() {
        assertTrue(EbsCryptoSdk.isInitialized())
        val core = EbsCryptoSdk.verificationComponent!!.coreComponent as CoreComponentImpl
        val trust = core.securityComponent.securityController.tlsFactory.getOrCreateGostTLSProvider().trustManager
        assertEquals("each of the SDK's 7 root certificates trusted", 7, trust.acceptedIssuers.size)
        launch(behindGate = false)
        recreateHost()
        awaitClosed()
        val refusal = results.single()
        assertTrue(refusal.toString(), refusal is RootAvailableSecurityEbsException || refusal is LicensingSecurityEbsException)
        assertTrue("the registered logger hears the refusal", errors.contains(refusal))
        assertEquals("nothing reaches the key service before the gate", 0, server.registerCalls.get())
        EbsCryptoSdk.release()
        assertFalse(EbsCryptoSdk.isInitialized())
    }

    /**
     * S2, S4, S5, S3: registration with the key service, instructions (hash checked), the state
     * portal's sign-in (a wrong password first: the portal's message), the recording (the
     * connection lost before its upload: the failure screen, retry), the second sign-in,
     * the consumer's cookie to onSuccess. A second verification only updates the registration and
     * is cancelled from the sign-in screen (onCancel); a third, whose update the key service refuses,
     * ends in onError.
     */
    @Test
    fun s2s4VerificationThroughTheScreens() {
        launch()
        awaitFragment(EsiaAuthFragment::class)
        assertEquals("registered once", 1, server.registrations.size)
        assertEquals(1, server.updateCalls.get())
        signIn(wrongPasswordFirst = true)

        awaitFragment(VideoRecordingFragment::class)
        record(connectionLost = true)               // the connection is lost before the upload
        val failed = awaitFragment(FailedVerificationFragment::class)
        picture("failed")
        server.open()
        failed.requireView().findViewById<Button>(R.id.ebs_frag_failed_verification_confirm_btn).performClick()
        record()
        await("the upload") { server.uploads.isNotEmpty() }
        assertEquals(listOf("accepted sid-1"), server.uploads)

        awaitFragment(EsiaAuthFragment::class)       // the second (external) sign-in
        signIn(wrongPasswordFirst = false)
        awaitFragment(SuccessFragment::class)
        picture("success")
        awaitClosed()
        val cookie = results.single() as Token
        assertEquals("sid-1", server.cookies[cookie.value])

        // S5: the device's metadata reached the biometric service with its session
        val metadata = server.ebsSessions.values.single()
        assertEquals(metadata.get("device_id").asString, server.registrations.keys.single())
        assertTrue(metadata.toString(), metadata.get("android_version").asString.isNotEmpty())

        // the registration is only updated the second time; the user leaves at the sign-in
        results.clear()
        launch(sid = "sid-2")
        val esia = awaitFragment(EsiaAuthFragment::class)
        assertEquals(1, server.registerCalls.get())
        assertEquals(2, server.updateCalls.get())
        esia.requireView().findViewById<View>(R.id.view_btn_cancel).performClick()
        awaitClosed()
        assertEquals(listOf<Any>("cancel"), results)

        // the key service no longer knows the installation: its refusal of the update is an error
        results.clear()
        server.registrations.clear()
        launch(sid = "sid-3")
        awaitClosed()
        assertTrue(results.toString(), results.single() is RegistrationEbsException)
    }

    // ---- the app's side: launcher, listener ----

    private fun launch(sid: String = "sid-1", behindGate: Boolean = true) {
        host = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val launcher = createLauncher()
        host.start().resume()
        val adapter = URI("http://localhost:" + server.port() + "/")
        EbsCryptoSdk.startVerificationFZ115(
            FZ115VerificationRequest.Builder(
                verificationScheme = VerificationRequestScheme.FZ115(
                    sid = Token(sid), adapterApiUri = adapter, isAppendAdapterPort = true,
                    consumerApiUri = adapter, consumerApiToken = Token("consumer-token"),
                    isAppendEbsPort = false, ebsPort = adapter.port,
                ),
            ).designOptions(options = ThemeDesignOptions.Builder().theme(theme = R.style.EbsSdkTheme).build()).build(),
            launcher
        )
        if (behindGate) beginBehindTheGate()
        val started = shadowOf(host.get()).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(started.intent.component!!.className) as Class<Activity>
        verification = Robolectric.buildActivity(activityClass, started.intent).setup()
        hostIntent = started.intent
    }

    private var hostIntent: android.content.Intent? = null

    /** Made on the app's screen's creation, before it starts. */
    private fun createLauncher() = EbsCryptoSdk.createVerificationLauncher(
        host.get().activityResultRegistry, host.get(), object : IVerificationListener {
            override fun onSuccess(cookieVrf: Token) { results += cookieVrf }
            override fun onError(exception: Throwable) { results += exception }
            override fun onCancel() { results += "cancel" }
        }
    )

    /** The app's screen recreated from its saved state, its launcher made anew. */
    private fun recreateHost() {
        val saved = android.os.Bundle()
        host.pause().saveInstanceState(saved).stop().destroy()
        host = Robolectric.buildActivity(ComponentActivity::class.java).create(saved)
        createLauncher()
        host.start().resume()
    }

    /** The flow the SDK made, begun at the state after the security step; every state is the SDK's. */
    private fun beginBehindTheGate() {
        val core = EbsCryptoSdk.verificationComponent!!.coreComponent as CoreComponentImpl
        val real = VerificationStateFactory(core.coreDependencies)
        val factory = object : IVerificationStateFactory, IVerificationResultSink by real {
            override fun <T : VerificationStep> createState(clazz: KClass<T>, verificationFlow: IVerificationFlow): VerificationStep =
                real.createState(if (clazz == StartVerificationFlowState::class) UpdateRegistrationVerificationFlowState::class else clazz, verificationFlow)
        }
        val controller = core.verificationFlowComponent.getVerificationFlowController() as DefaultVerificationFlowController
        DefaultVerificationFlowController::class.java.getDeclaredField("flow").apply { isAccessible = true }
            .set(controller, FZ115VerificationFlow(factory))
    }

    private fun awaitClosed() {
        await("the verification closes") { verification.get().isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(verification.get()).resultCode)
        shadowOf(host.get()).receiveResult(hostIntent, Activity.RESULT_OK, null)
    }

    // ---- the user's side: screens ----

    private fun <T : Any> awaitFragment(clazz: KClass<T>): androidx.fragment.app.Fragment {
        var found: androidx.fragment.app.Fragment? = null
        await(clazz.simpleName!!) {
            found = (verification.get() as FragmentActivity).supportFragmentManager
                .findFragmentById(R.id.ebs_act_verification_fl_container)?.takeIf { clazz.isInstance(it) && it.view != null }
            found != null
        }
        return found!!
    }

    /** The sign-in page in the WebView: its form sent as the page sends it, the redirect given to the WebView's client. */
    private fun signIn(wrongPasswordFirst: Boolean) {
        val fragment = awaitFragment(EsiaAuthFragment::class)
        val webView = fragment.requireView().findViewById<WebView>(R.id.ebs_frag_esia_auth_webView)
        await("the sign-in page loads") { shadowOf(webView).lastLoadedUrl != null }
        val page = shadowOf(webView).lastLoadedUrl
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, page, null)
        client.onPageFinished(webView, page)
        shadowOf(Looper.getMainLooper()).idle()
        picture("esia")
        val html = URL(page).readText()
        val hidden = Regex("name='(state|redirect_uri)' value='([^']*)'").findAll(html).associate { it.groupValues[1] to it.groupValues[2] }
        if (wrongPasswordFirst) {
            val refused = post(page, hidden + mapOf("login" to EbsServer.LOGIN, "password" to "wrong"))
            assertEquals(200, refused.responseCode)
            assertTrue(refused.inputStream.reader().readText().contains("Неверный логин или пароль"))
        }
        val sent = post(page, hidden + mapOf("login" to EbsServer.LOGIN, "password" to EbsServer.PASSWORD))
        assertEquals(302, sent.responseCode)
        val redirect = sent.getHeaderField("Location")
        assertTrue(client.shouldOverrideUrlLoading(webView, redirectRequest(redirect)))
    }

    private fun post(url: String, form: Map<String, String>): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            outputStream.write(form.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray())
        }

    private fun redirectRequest(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    /**
     * The recording screen: the instructions page loads in its WebView (its script answers the
     * bridge as the page does), the user starts and holds each action until its timer ends.
     */
    private fun record(connectionLost: Boolean = false) {
        val fragment = awaitFragment(VideoRecordingFragment::class)
        val webView = fragment.requireView().findViewById<WebView>(R.id.ebs_frag_video_recording_web_view)
        val button = fragment.requireView().findViewById<Button>(R.id.ebs_frag_video_recording_btn)
        await("the instructions page") { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Android.sendData"))
        shadowOf(webView).webViewClient.onPageFinished(webView, null)
        val bridge = shadowOf(webView).getJavascriptInterface(JsBridge.JAVASCRIPT_INTERFACE_NAME) as JsBridge
        await("the start button") { button.isEnabled && button.text == context.getString(R.string.ebssdk_start_btn_text) }
        bridge.sendData("{\"status\":\"success\"}")
        picture("video")
        button.performClick()
        if (connectionLost) server.stop()
        repeat(2) {
            await("an action") { button.text == context.getString(R.string.ebssdk_done_btn_text) }
            bridge.sendData("{\"status\":\"success\"}")
            if (it == 0) picture("action")
            repeat(31) {                            // the action held until its timer ends
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
        }
    }

    private fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)                        // the device's clock goes with the real one
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        fail("$what did not come; results $results, uploads ${server.uploads}, errors " +
            errors.joinToString { it.stackTraceToString().take(1500) })
    }

    /** With -Dscreens=DIR (and Robolectric's NATIVE graphics), the verification's window as a PNG. */
    private fun picture(name: String) {
        val dir = System.getProperty("screens") ?: return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))   // its frames laid out and drawn
        val root = verification.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "sdk-${++shot}-$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
