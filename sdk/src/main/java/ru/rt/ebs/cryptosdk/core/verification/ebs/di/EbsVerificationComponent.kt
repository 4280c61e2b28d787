/*
 * Builds the biometric service controller on first use and keeps it until release. It wires in the
 * verification session controller owned by the adapter controller, so the location and session id
 * set by the adapter's sign-in are what this controller reads.
 */
package ru.rt.ebs.cryptosdk.core.verification.ebs.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.crypto.INetworkComponent
import ru.rt.ebs.cryptosdk.core.di.CoreModule
import ru.rt.ebs.cryptosdk.core.instructions.di.InstructionsComponent
import ru.rt.ebs.cryptosdk.core.metadata.di.IMetadataComponent
import ru.rt.ebs.cryptosdk.core.network.entities.models.DynamicCallCreator
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent
import ru.rt.ebs.cryptosdk.core.verification.adapter.di.IAdapterComponent
import ru.rt.ebs.cryptosdk.core.verification.ebs.controllers.IEbsController

internal class EbsVerificationComponent(
    private val module: EbsVerificationModule,
    private val networkComponent: INetworkComponent,
    private val storage: IStorageComponent,
    private val metadata: IMetadataComponent,
    private val instructionsComponent: InstructionsComponent,
    private val adapterComponent: IAdapterComponent,
    private val common: ICommonComponent,
    private val config: CoreModule
) : IComponent {
    private var controller: IEbsController? = null

    /**
     * Each build asks the network component for a new call and uses ebsRepositoryServiceName as
     * the samples directory.
     */
    val ebsController: IEbsController
        get() = controller ?: module.createEbsController(
            networkComponent.newCall(DynamicCallCreator),
            networkComponent.getGson(),
            adapterComponent.adapterController.verificationSessionController,
            instructionsComponent.instructionsController,
            metadata.metadataController,
            storage.getFileManager(),
            config.ebsRepositoryServiceName,
            common.sdkDispatchers
        ).also { controller = it }

    override fun release() {
        // The next access builds a new controller that carries no actions or results from before.
        controller = null
    }
}
