/*
 * Builds the default session controller. The given key storage is wrapped in a
 * KeyStorageResSecretStorage to serve as its secret storage, and the storage registry and common
 * controller are passed straight through. A new controller is built on each call, and
 * VerificationSessionModule keeps it until release.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.di

import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage
import ru.rt.ebs.cryptosdk.core.storage.keystore.StorageRegistry
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.DefaultVerificationSessionController
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController
import ru.rt.ebs.cryptosdk.core.verification.secret.KeyStorageResSecretStorage

class VerificationSessionProvider : IVerificationSessionModule {

    override fun createSessionController(
        keyStorage: IKeyStorage,
        keyStorageManager: StorageRegistry,
        commonController: ICommonController
    ): IVerificationSessionController {
        return DefaultVerificationSessionController(
            secretStorage = KeyStorageResSecretStorage(keyStorage = keyStorage),
            keyStorageManager = keyStorageManager,
            commonController = commonController
        )
    }

}
