/*
 * Caches one session controller, built lazily from the storage component, the common component and
 * the SDK settings. The controller's key storage comes from memoryKeyStorage, with
 * config.certificatePin as its alias. Release removes the storage under that same alias and drops
 * the cached controller, so the next get builds a new one and asks for the memory storage again.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkSettings
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

class VerificationSessionModule(
    private val verificationSessionModule: IVerificationSessionModule,
    private val storageComponent: IStorageComponent,
    private val commonComponent: ICommonComponent,
    private val config: ISdkSettings
) : IVerificationSessionComponent {

    private var sessionController: IVerificationSessionController? = null

    override fun getVerificationSessionController(): IVerificationSessionController {
        if(sessionController == null){
            sessionController = verificationSessionModule.createSessionController(
                keyStorage = storageComponent.memoryKeyStorage(alias = config.certificatePin),
                keyStorageManager = storageComponent.getKeyStorageManager(),
                commonController = commonComponent.commonController,
            )
        }
        return sessionController!!
    }

    override fun release() {
        // The alias here is the same config.certificatePin passed to memoryKeyStorage in
        // getVerificationSessionController, so both calls name the same storage.
        storageComponent.removeStorage(config.certificatePin)
        // The controller is only dropped here, and no release is called on it.
        sessionController = null
    }
}
