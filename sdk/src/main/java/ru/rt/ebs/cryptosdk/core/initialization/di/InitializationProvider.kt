/*
 * Constructs the initialization controller and wraps the given key storage in a BioRngStatusImpl,
 * so the bio RNG flag is kept in that storage. Every other argument is passed through unchanged.
 */
package ru.rt.ebs.cryptosdk.core.initialization.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.initialization.BioRngStatusImpl
import ru.rt.ebs.cryptosdk.core.initialization.controllers.IInitializationController
import ru.rt.ebs.cryptosdk.core.initialization.controllers.InitializationController
import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController
import ru.rt.ebs.cryptosdk.core.registration.tokens.TokenRepository
import ru.rt.ebs.cryptosdk.core.security.controllers.ISecurityController
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage

internal class InitializationProvider {
    /**
     * Each call returns a new controller with its own BioRngStatusImpl; InitializationModule keeps
     * the instance.
     */
    fun createInitializationController(
        tokenRepository: TokenRepository,
        keyStorage: IKeyStorage,
        securityController: ISecurityController,
        metadataController: IMetadataController,
        registrationToken: Token,
        sdkDispatchers: ISdkDispatchers
    ): IInitializationController = InitializationController(
        tokenRepository, BioRngStatusImpl(keyStorage), securityController, metadataController,
        registrationToken, sdkDispatchers
    )
}
