/*
 * Brings this installation's registration up to date on the IO dispatcher. The device id becomes
 * the install id. The token repository registers again when no program id is stored or the install
 * id has changed. The bio RNG is initialized once, and the tokens are then updated with both ids.
 */
package ru.rt.ebs.cryptosdk.core.initialization.controllers

import kotlinx.coroutines.withContext
import ru.rt.ebs.cryptosdk.core.common.entities.models.ISdkDispatchers
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.common.entities.models.isTokenBlank
import ru.rt.ebs.cryptosdk.core.initialization.BioRngStatus
import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController
import ru.rt.ebs.cryptosdk.core.registration.tokens.TokenRepository
import ru.rt.ebs.cryptosdk.core.security.controllers.ISecurityController

internal class InitializationController(
    private val tokenRepository: TokenRepository,
    private val bioRngStatus: BioRngStatus,
    private val securityController: ISecurityController,
    private val metadataController: IMetadataController,
    private val registrationToken: Token,
    private val sdkDispatchers: ISdkDispatchers
) : IInitializationController {

    override suspend fun updateRegistration() = withContext(sdkDispatchers.io()) {
        val installId = Token(metadataController.getDeviceId())
        var programId = tokenRepository.programId
        // A new device id means a new installation: register again.
        if (programId.isTokenBlank() || tokenRepository.installId != installId) {
            programId = tokenRepository.register(registrationToken, installId)
            // Both ids are saved only after register returns, so a failed registration keeps the
            // old ids and the next call registers again.
            tokenRepository.installId = installId
            tokenRepository.programId = programId
        }
        if (!bioRngStatus.isBioRngInitialized()) {
            securityController.initializeBioRng()
            // The flag is not set when initializeBioRng throws, so the next call tries it again.
            bioRngStatus.setBioRngInitialized(true)
        }
        tokenRepository.updateTokens(installId, programId)
    }
}
