/*
 * Robolectric tests of EbsCryptoSdk's public entry points as an app uses them: initializing with a
 * logger and releasing, refusing a config that is not the production one, and launching an FZ115
 * verification from a host ComponentActivity until its outcome reaches the app's listener. The
 * SDK's state outlives a single test, so tearDown releases it after each one. The verification
 * test drives the launched activity itself, pumping the main looper until the flow closes it.
 */
package ru.rt.ebs.cryptosdk

import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import org.robolectric.RuntimeEnvironment
import java.net.URI
import java.util.EnumSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.ArgumentsIllegalSdkEbsException
import ru.rt.ebs.cryptosdk.core.common.entities.models.IProdEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.logging.EventLoggerType
import ru.rt.ebs.cryptosdk.core.logging.IEbsLoggerClient
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.InitializationSecurityEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSOptions
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationListener
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.entities.models.FZ115VerificationRequest
import ru.rt.ebs.cryptosdk.entities.models.ProdEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.entities.models.ThemeDesignOptions

@RunWith(RobolectricTestRunner::class)
class EbsCryptoSdkTest {

    private val context = RuntimeEnvironment.getApplication()
    private val tlsOptions = TLSOptions.Builder().build()

    /**
     * Runs after every test, even one that has already released, so the next test finds the SDK
     * uninitialized.
     */
    @After
    fun tearDown() = EbsCryptoSdk.release()

    /** S1 as the app calls it: initialize, isInitialized, registerLogger, release. */
    @Test
    fun initializeAndRelease() {
        // Only WARNING is requested, so any info, data or error call made to this logger fails the
        // test.
        val warnings = mutableListOf<String>()
        EbsCryptoSdk.registerLogger(object : IEbsLoggerClient {
            override fun getEventLoggerTypes() = EnumSet.of(EventLoggerType.WARNING)
            override fun info(tag: String, message: String) = fail("INFO is not registered")
            override fun data(tag: String, text: String) = fail("DATA is not registered")
            override fun warning(tag: String, message: String, throwable: Throwable?) { warnings += message }
            override fun error(tag: String, throwable: Throwable) = fail("ERROR is not registered")
        })
        EbsCryptoSdk.initialize(context, ProdEbsCryptoSdkConfig(Token("jwt")), tlsOptions)
        assertTrue(EbsCryptoSdk.isInitialized())

        // No verification is running: the SDK's empty flow logs the event it drops.
        EbsCryptoSdk.verificationComponent!!.coreComponent.verificationFlowComponent
            .getVerificationFlowController().currentFlow.emit(ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.Event.Process())
        // The logger was registered before initialize, so a count of one also shows that
        // initialize itself logged no warning.
        assertEquals(1, warnings.size)

        EbsCryptoSdk.release()
        assertFalse(EbsCryptoSdk.isInitialized())
    }

    /** The configuration lock: a config whose addresses are not the production ones is refused. */
    @Test
    fun refusesOtherConfig() {
        // The token matches the other tests, while the API addresses sit under the reserved
        // .example domain, so they differ from ProdEbsCryptoSdkConfig's.
        val other = object : IProdEbsCryptoSdkConfig {
            override val kpmApiUri = URI("https://kpm.example/")
            override val instructionsApiUri = URI("https://instructions.example/")
            override val kpmToken = Token("jwt")
            override val allowedRedirectHosts = emptySet<String>()
        }
        // fail throws an AssertionError, which the catch below does not match, so a successful
        // initialize fails the test.
        try {
            EbsCryptoSdk.initialize(context, other, tlsOptions)
            fail("initialized with a non-production config")
        } catch (e: ArgumentsIllegalSdkEbsException) {
            // The error code is compared so that some other illegal-argument refusal does not
            // pass.
            assertEquals("EBS_SDK-011", e.errorCode)
        }
        // A refused initialize leaves the SDK uninitialized.
        assertFalse(EbsCryptoSdk.isInitialized())
    }

    /**
     * S3/S4: the app's launcher starts the SDK's activity; the FZ115 flow begins at Event.Start with
     * the security check, which refuses without the GOST crypto providers; the flow records the
     * error, closes the activity, and the result reaches the app's listener.
     */
    @Test
    fun verificationResultReachesListener() {
        EbsCryptoSdk.initialize(context, ProdEbsCryptoSdkConfig(Token("jwt")), tlsOptions)
        // The activity is only created here: the launcher must be registered with its result
        // registry before it reaches STARTED, so start and resume come afterwards.
        val host = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val results = mutableListOf<Any>()
        val launcher = EbsCryptoSdk.createVerificationLauncher(
            host.get().activityResultRegistry, host.get(), object : IVerificationListener {
                override fun onSuccess(cookieVrf: Token) { results += cookieVrf }
                override fun onError(exception: Throwable) { results += exception }
                override fun onCancel() { results += "cancel" }
            }
        )
        host.start().resume()
        EbsCryptoSdk.startVerificationFZ115(
            FZ115VerificationRequest.Builder(
                verificationScheme = VerificationRequestScheme.FZ115(
                    sid = Token("sid"),
                    adapterApiUri = URI("http://localhost:1/"),
                    isAppendAdapterPort = true,
                    consumerApiUri = URI("http://localhost:2/"),
                    consumerApiToken = Token("consumer"),
                    isAppendEbsPort = false,
                    ebsPort = 443,
                ),
            ).designOptions(options = ThemeDesignOptions.Builder().theme(theme = R.style.EbsSdkTheme).build()).build(),
            launcher
        )
        // Robolectric records the started intent instead of running it, so the activity class is
        // read from the intent's component and built here.
        val started = shadowOf(host.get()).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(started.intent.component!!.className) as Class<Activity>
        val verification = Robolectric.buildActivity(activityClass, started.intent).setup()

        // Polls for up to ten seconds. Idling the main looper runs posted work, and the 10 ms
        // sleep lets background threads move on, so the loop runs at most about 1000 times.
        val deadline = System.currentTimeMillis() + 10_000
        while (!verification.get().isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the flow closes the verification", verification.get().isFinishing)
        // The result code is RESULT_OK even though the flow failed. The result handed back below
        // carries null data, so the error reaches the listener by a path other than the intent.
        assertEquals(Activity.RESULT_OK, shadowOf(verification.get()).resultCode)

        // Robolectric does not deliver activity results itself, so the host is handed one for the
        // same intent, and the listener is called from that.
        shadowOf(host.get()).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(1, results.size)
        assertTrue(results[0] is InitializationSecurityEbsException)
        // A failed verification does not release the SDK.
        assertTrue(EbsCryptoSdk.isInitialized())
    }
}
