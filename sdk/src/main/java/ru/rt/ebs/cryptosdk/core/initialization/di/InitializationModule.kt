/*
 * Builds the initialization controller on first access from the registration, storage, security,
 * metadata and common components, and caches it until release. The bio RNG flag lives in the
 * encrypted key storage named by the storage repository service name, and the registration token
 * is the KPM token of the EBS config.
 */
package ru.rt.ebs.cryptosdk.core.initialization.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.di.CoreModule
import ru.rt.ebs.cryptosdk.core.initialization.controllers.IInitializationController
import ru.rt.ebs.cryptosdk.core.metadata.di.IMetadataComponent
import ru.rt.ebs.cryptosdk.core.registration.di.RegistrationModule
import ru.rt.ebs.cryptosdk.core.security.di.ISecurityComponent
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent

internal class InitializationModule(
    private val provider: InitializationProvider,
    private val commonComponent: ICommonComponent,
    private val storage: IStorageComponent,
    private val security: ISecurityComponent,
    private val registrationModule: RegistrationModule,
    private val metadata: IMetadataComponent,
    private val config: CoreModule
) : IComponent {
    /**
     * Cleared by release, so the next read of initializationController builds a new controller.
     */
    private var controller: IInitializationController? = null

    val initializationController: IInitializationController
        get() = controller ?: provider.createInitializationController(
            registrationModule.tokenRepository,
            storage.encryptedKeyStorage(config.storageRepositoryServiceName),
            security.securityController,
            metadata.metadataController,
            config.ebsConfig.kpmToken,
            commonComponent.sdkDispatchers
        ).also { controller = it }

    override fun release() {
        controller = null
    }
}
