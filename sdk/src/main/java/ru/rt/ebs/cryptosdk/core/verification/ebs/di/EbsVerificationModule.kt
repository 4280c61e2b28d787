/*
 * Factory that turns the dependencies gathered by EbsVerificationComponent into an EbsController;
 * it keeps no state, so each call returns a new controller with its own negotiate state.
 */
package ru.rt.ebs.cryptosdk.core.verification.ebs.di

import com.google.gson.Gson
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.instructions.controllers.IInstructionsController
import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController
import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.storage.file.IFileManager
import ru.rt.ebs.cryptosdk.core.verification.ebs.controllers.EbsController
import ru.rt.ebs.cryptosdk.core.verification.ebs.controllers.IEbsController
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

internal class EbsVerificationModule {
    /**
     * Arguments are passed on positionally in the constructor's order; the client comes from the
     * component as a new network call, and samplesDir is the service name from the core
     * configuration.
     */
    fun createEbsController(
        client: AdapterClient,
        gson: Gson,
        sessionController: IVerificationSessionController,
        instructionsController: IInstructionsController,
        metadataController: IMetadataController,
        fileManager: IFileManager,
        samplesDir: String,
        sdkDispatchers: ISdkDispatchers
    ): IEbsController = EbsController(
        client, gson, sessionController, instructionsController, metadataController, fileManager,
        samplesDir, sdkDispatchers
    )
}
