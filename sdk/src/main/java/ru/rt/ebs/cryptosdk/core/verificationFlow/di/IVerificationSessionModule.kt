/*
 * Builds a session controller from a key storage, a StorageRegistry and the common controller.
 * VerificationSessionModule supplies all three from the storage and common components, and names
 * the key storage by the certificate pin.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.di

import ru.rt.ebs.cryptosdk.core.common.controllers.ICommonController
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage
import ru.rt.ebs.cryptosdk.core.storage.keystore.StorageRegistry
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationSessionController

interface IVerificationSessionModule {
    fun createSessionController(
        keyStorage: IKeyStorage,
        keyStorageManager: StorageRegistry,
        commonController: ICommonController
    ): IVerificationSessionController
}
