package ru.rt.ebs.cryptosdk.core.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.crypto.INetworkComponent
import ru.rt.ebs.cryptosdk.core.initialization.di.InitializationModule
import ru.rt.ebs.cryptosdk.core.instructions.di.InstructionsComponent
import ru.rt.ebs.cryptosdk.core.metadata.di.IMetadataComponent
import ru.rt.ebs.cryptosdk.core.network.entities.models.AdapterCallCreator
import ru.rt.ebs.cryptosdk.core.network.entities.models.ConsumerNetworkKeys
import ru.rt.ebs.cryptosdk.core.networkClient.di.NetworkClientModule
import ru.rt.ebs.cryptosdk.core.registration.di.RegistrationModule
import ru.rt.ebs.cryptosdk.core.security.di.ISecurityComponent
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent
import ru.rt.ebs.cryptosdk.core.verification.adapter.di.IAdapterComponent
import ru.rt.ebs.cryptosdk.core.verification.consumer.di.IConsumerComponent
import ru.rt.ebs.cryptosdk.core.verification.ebs.di.EbsVerificationComponent
import ru.rt.ebs.cryptosdk.core.verification.esia.di.IEsiaComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.di.IVerificationFlowComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.di.IVerificationSessionComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult

internal class CoreComponentImpl(
    override val commonComponent: ICommonComponent,
    val metadata: IMetadataComponent,
    val storage: IStorageComponent,
    val networkComponent: INetworkComponent,
    val registration: RegistrationModule,
    override val securityComponent: ISecurityComponent,
    val initialization: InitializationModule,
    val instructionsComponent: InstructionsComponent,
    val adapterComponent: IAdapterComponent,
    val esiaComponent: IEsiaComponent,
    val ebsVerificationComponent: EbsVerificationComponent,
    val consumerComponent: IConsumerComponent,
    val verificationSessionModule: IVerificationSessionComponent,
    override val verificationFlowComponent: IVerificationFlowComponent,
    val coreDependencies: CoreDependencies,
    val networkClientModule: NetworkClientModule
) : ICoreComponent {

    override val verificationResult: VerificationResult
        get() = verificationSessionModule.getVerificationSessionController().verificationResult

    override fun initVerificationFZ115(scheme: VerificationRequestScheme.FZ115, router: IVerificationRouter) {
        releaseVerification()
        verificationSessionModule.getVerificationSessionController().startSession(scheme)
        val apiClient = networkComponent.getApiClient()
        apiClient.setBaseUrl(AdapterCallCreator, scheme.adapterApiUri)
        apiClient.setBaseUrl(ConsumerNetworkKeys.consumer, scheme.consumerApiUri)
        verificationFlowComponent.registerVerificationRouter(router)
        verificationFlowComponent.getVerificationFlowController().createFlowFZ115()
    }

    private val verificationParts: List<IComponent>
        get() = listOf(
            verificationFlowComponent, adapterComponent, esiaComponent, ebsVerificationComponent,
            consumerComponent, verificationSessionModule
        )

    override fun releaseVerification() {
        verificationParts.forEach { it.release() }
    }

    /** Verification parts first, then the modules they were built on, common last. */
    override fun release() {
        releaseVerification()
        listOf(
            networkClientModule, instructionsComponent, initialization, registration, networkComponent,
            securityComponent, metadata, storage, commonComponent
        ).forEach { it.release() }
    }
}
