/*
 * Contract for holding the installation and program tokens, and for registering and updating them
 * through the registration API. TokenRepositoryImpl implements it.
 */
package ru.rt.ebs.cryptosdk.core.registration.tokens

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

internal interface TokenRepository {

   var programId: Token

   var installId: Token

   suspend fun updateTokens(installId: Token, programId: Token)

   fun register(registrationToken: Token, installID: Token): Token

   /**
    * Метод очищает programId
    */
   fun clearProgramId()
}
