/*
 * Keeps programId and installId in key storage under fixed keys, and calls the registration API.
 * Every setter and clearProgramId commits its change with save(). register sends the installation
 * id, with the registration token as a bearer header, and returns the program id from the reply.
 * updateTokens reports both ids to the server. Both network methods wrap any failure in
 * RegistrationEbsException.
 */
package ru.rt.ebs.cryptosdk.core.registration.tokens

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.registration.api.RegistrationApi
import ru.rt.ebs.cryptosdk.core.registration.entities.exceptions.RegistrationEbsException
import ru.rt.ebs.cryptosdk.core.registration.model.RegisterInstanceRequest
import ru.rt.ebs.cryptosdk.core.registration.model.UpdateRegistrationRequest
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage
import ru.rt.ebs.cryptosdk.core.storage.keystore.extensions.loadToken
import ru.rt.ebs.cryptosdk.core.storage.keystore.extensions.saveToken

internal class TokenRepositoryImpl(
    private val api: RegistrationApi,
    private val keyStorage: IKeyStorage
) : TokenRepository {

    override var programId: Token
        get() = keyStorage.loadToken("ebs.cryptosdk.core.registration.programID")
        set(value) {
            // save() is chained after each write, so every assignment is committed on its own.
            keyStorage.saveToken("ebs.cryptosdk.core.registration.programID", value).save()
        }

    override var installId: Token
        get() = keyStorage.loadToken("ebs.cryptosdk.core.registration.installID")
        set(value) {
            keyStorage
                .saveToken("ebs.cryptosdk.core.registration.installID", value)
                .save()
        }

    override fun clearProgramId() {
        // Only the program id key is removed, and installId is kept.
        keyStorage.remove("ebs.cryptosdk.core.registration.programID").save()
    }

    /**
     * The ids come in as arguments and are not stored, so this call leaves the programId and
     * installId properties unchanged.
     */
    override suspend fun updateTokens(installId: Token, programId: Token) {
        try {
            val response = api.updateRegStatus(
                headers = mapOf(
                    "Content-Type" to "application/json;charset=UTF-8",
                ),
                body = UpdateRegistrationRequest(
                    installID = installId.value,
                    programID = programId.value
                )
            )
            // Only the status code is used, so the body stream is closed before the check, on
            // failure statuses too.
            response.inputStream.close()
            // A refusal of the update (a status other than 2xx) is a failed update.
            if (response.responseCode !in 200..299) {
                throw RegistrationEbsException("Registration status update: HTTP ${response.responseCode}")
            }
        } catch (e: Exception) {
            // Every exception is wrapped in a new RegistrationEbsException, including the status
            // exception thrown just above.
            throw RegistrationEbsException(e)
        }
    }

    override fun register(registrationToken: Token, installID: Token): Token {
        try {
            val tokenString = registrationToken.toString()
            // The registration token travels only in the Authorization header, and the body
            // carries only the installation id.
            val headers = mapOf(
                "Content-Type" to "application/json;charset=UTF-8",
                "Authorization" to "Bearer $tokenString",
            )
            val response = api.registerInstance(
                headers = headers,
                body = RegisterInstanceRequest(
                    installID = installID.value
                )
            )
            // An empty programId counts as a failure, so "" throws instead of coming back as a
            // blank Token. The catch below then wraps that throw again.
            if (response.programId.isEmpty()) throw RegistrationEbsException("ProgramID is empty")
            return Token(response.programId)
        } catch (e: Exception) {
            throw RegistrationEbsException(e)
        }
    }
}
