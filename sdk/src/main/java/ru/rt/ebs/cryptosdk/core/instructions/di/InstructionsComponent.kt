/*
 * Builds the instructions controller on first access and caches it until release. Its client is
 * bound to the InstructionsApiHost label, and its metadata goes to a prefs key storage under the
 * instructions repository service name. The handler file's directory and name come from the module
 * and handler service names of CoreModule.
 */
package ru.rt.ebs.cryptosdk.core.instructions.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.crypto.INetworkComponent
import ru.rt.ebs.cryptosdk.core.di.CoreModule
import ru.rt.ebs.cryptosdk.core.instructions.controllers.IInstructionsController
import ru.rt.ebs.cryptosdk.core.instructions.model.InstructionsConfig
import ru.rt.ebs.cryptosdk.core.network.entities.models.InstructionsApiHost
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent

internal class InstructionsComponent(
    private val module: DefaultInstructionsModule,
    private val networkComponent: INetworkComponent,
    private val storageModule: IStorageComponent,
    private val common: ICommonComponent,
    private val config: CoreModule
) : IComponent {
    /**
     * Cleared by release, so the next access builds a new controller with a new client.
     */
    private var controller: IInstructionsController? = null

    val instructionsController: IInstructionsController
        get() = controller ?: module.createInstructionsController(
            networkComponent.newCall(InstructionsApiHost),
            networkComponent.getGson(),
            storageModule.prefsKeyStorage(config.instructionsRepositoryServiceName),
            storageModule.getFileManager(),
            InstructionsConfig(config.instructionsModuleServiceName, config.instructionsHandlerServiceName),
            common.sdkDispatchers
        ).also { controller = it }

    override fun release() {
        controller = null
    }
}
