/*
 * The closed set of verification outcomes: Success holds a token, and Error holds an exception.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

/** Результаты верификации. */
sealed class VerificationResult {
    /**
     * A singleton with no payload.
     */
    object Empty : VerificationResult()
    class Success(val cookieVrf: Token) : VerificationResult()
    class Error(val error: Exception) : VerificationResult()
    object Cancel : VerificationResult()
}
