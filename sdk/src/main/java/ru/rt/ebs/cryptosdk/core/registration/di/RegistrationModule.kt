/*
 * Builds the token repository on first access and caches it until release. Its client is bound to
 * KpmApiHost, and its ids are kept in the encrypted key storage named by the registration
 * repository service name.
 */
package ru.rt.ebs.cryptosdk.core.registration.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.crypto.INetworkComponent
import ru.rt.ebs.cryptosdk.core.di.CoreModule
import ru.rt.ebs.cryptosdk.core.metadata.di.IMetadataComponent
import ru.rt.ebs.cryptosdk.core.network.entities.models.KpmApiHost
import ru.rt.ebs.cryptosdk.core.registration.tokens.TokenRepository
import ru.rt.ebs.cryptosdk.core.storage.di.IStorageComponent

/**
 * Registration of this installation with the key service (KPM).
 */
internal class RegistrationModule(
    private val provider: RegistrationProvider,
    private val storage: IStorageComponent,
    private val networkComponent: INetworkComponent,
    val metadata: IMetadataComponent,
    private val config: CoreModule
) : IComponent {
    /**
     * Cleared by release, so the next access builds a repository with a new client.
     */
    private var repository: TokenRepository? = null

    val tokenRepository: TokenRepository
        get() = repository ?: provider.createTokenRepository(
            networkComponent.newCall(KpmApiHost),
            storage.encryptedKeyStorage(config.registrationRepositoryServiceName)
        ).also { repository = it }

    override fun release() {
        repository = null
    }
}
