package ru.rt.ebs.cryptosdk

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import ru.rt.ebs.cryptosdk.common.di.CommonComponent
import ru.rt.ebs.cryptosdk.core.EbsCryptoCore
import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.NotInitializedSdkEbsException
import ru.rt.ebs.cryptosdk.core.common.entities.models.IEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.core.di.CoreComponentImpl
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.logging.IEbsLoggerClient
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSOptions
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationListener
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult
import ru.rt.ebs.cryptosdk.entities.models.FZ115VerificationRequest
import ru.rt.ebs.cryptosdk.entities.models.ProdEbsCryptoSdkConfig
import ru.rt.ebs.cryptosdk.navigation.models.VerificationLauncher
import ru.rt.ebs.cryptosdk.navigation.provider.NavigationProviderImpl
import ru.rt.ebs.cryptosdk.verification.VerificationComponent
import ru.rt.ebs.cryptosdk.verification.VerificationComponentImpl

/**
 * Entry of the SDK. initialize builds the SDK's graph for the app's config (only the production
 * config passes), release drops it; a verification runs in the SDK's activity, started by a
 * launcher that hands the result to the app's listener.
 */
object EbsCryptoSdk : EbsCryptoCore() {

    @Volatile
    internal var verificationComponent: VerificationComponent? = null
        private set

    @JvmStatic
    fun initialize(context: Context, config: IEbsCryptoSdkConfig, tlsOptions: TLSOptions) {
        synchronized(this) {
            release()
            val appContext = context.applicationContext ?: context
            val core = createCoreComponent(appContext, ProdEbsCryptoSdkConfig(config.kpmToken), config)
            try {
                // The configuration lock: a config other than the production one throws here.
                core.commonComponent.commonController
                core.securityComponent.securityController.initialize(appContext, config.kpmToken, tlsOptions)
                val common = CommonComponent()
                val coreImpl = core as CoreComponentImpl
                verificationComponent = VerificationComponentImpl(
                    coreComponent = core,
                    commonComponent = common,
                    navigationComponent = NavigationProviderImpl(),
                    presentationComponent = ru.rt.ebs.cryptosdk.verification.di.VerificationComponent(
                        core.verificationFlowComponent,
                        coreImpl.esiaComponent,
                        common,
                        core.commonComponent
                    ),
                )
            } catch (e: Exception) {
                core.release()
                throw e
            }
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = verificationComponent != null

    @JvmStatic
    fun release() {
        synchronized(this) {
            verificationComponent?.release()
            verificationComponent = null
        }
    }

    @JvmStatic
    fun registerLogger(logger: IEbsLoggerClient) {
        EbsLogger.client = logger
    }

    /** Registers the verification's activity result with the app's registry; call before the owner starts. */
    @JvmStatic
    fun createVerificationLauncher(
        activityResultRegistry: ActivityResultRegistry,
        lifecycleOwner: LifecycleOwner,
        listener: IVerificationListener
    ): VerificationLauncher = VerificationLauncher(activityResultRegistry, lifecycleOwner, listener, ::deliverResult)

    @JvmStatic
    fun startVerificationFZ115(request: FZ115VerificationRequest, launcher: VerificationLauncher) {
        val component = verificationComponent ?: throw NotInitializedSdkEbsException()
        component.startFz115Verification(request)
        launcher.launch(component.coreComponent.commonComponent.context)
    }

    /** The activity has ended: its verification's result goes to the listener, then the verification is dropped. */
    internal fun deliverResult(listener: IVerificationListener) {
        val component = verificationComponent
        if (component == null) {
            listener.onError(NotInitializedSdkEbsException())
            return
        }
        val result = component.coreComponent.verificationResult
        component.clearVerification()
        when (result) {
            is VerificationResult.Success -> listener.onSuccess(result.cookieVrf)
            is VerificationResult.Error -> listener.onError(result.error)
            VerificationResult.Cancel, VerificationResult.Empty -> listener.onCancel()
        }
    }
}
