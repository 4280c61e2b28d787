package ru.rt.ebs.cryptosdk.core.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.instructions.di.InstructionsComponent
import ru.rt.ebs.cryptosdk.core.initialization.di.InitializationModule
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.metadata.di.IMetadataComponent
import ru.rt.ebs.cryptosdk.core.security.di.ISecurityComponent
import ru.rt.ebs.cryptosdk.core.verification.adapter.di.IAdapterComponent
import ru.rt.ebs.cryptosdk.core.verification.consumer.di.IConsumerComponent
import ru.rt.ebs.cryptosdk.core.verification.ebs.di.EbsVerificationComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.di.IVerificationSessionComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

/**
 * The components a verification flow needs, and the router of its screens.
 */
internal class CoreDependencies(
    val verificationSessionModule: IVerificationSessionComponent,
    val initModule: InitializationModule,
    val security: ISecurityComponent,
    val instructionsComponent: InstructionsComponent,
    val adapterComponent: IAdapterComponent,
    val ebsComponent: EbsVerificationComponent,
    val consumerComponent: IConsumerComponent,
    val metadata: IMetadataComponent,
    val common: ICommonComponent
) : IVerificationFlowBridge {

    private var registeredRouter: IVerificationRouter? = null

    /** Without a registered router, navigation is only logged. */
    override val router: IVerificationRouter
        get() = registeredRouter ?: NoRouter

    override fun registerRouter(router: IVerificationRouter) {
        registeredRouter = router
    }

    override fun unregisterRouter() {
        registeredRouter = null
    }

    private object NoRouter : IVerificationRouter {
        private fun skip(name: String) = EbsLogger.warning("No verification screens: $name skipped")
        override fun closeVerification() = skip("closeVerification")
        override fun gotoPhotoRecording() = skip("gotoPhotoRecording")
        override fun gotoVideoRecording() = skip("gotoVideoRecording")
        override fun gotoEsiaAuthorization() = skip("gotoEsiaAuthorization")
        override fun gotoProcessing() = skip("gotoProcessing")
        override fun gotoSuccessVerification() = skip("gotoSuccessVerification")
        override fun gotoFailedVerification() = skip("gotoFailedVerification")
    }
}
