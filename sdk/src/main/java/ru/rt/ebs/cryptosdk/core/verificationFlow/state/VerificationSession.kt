/*
 * Holds one verification session's state: the request scheme and cookie token from the
 * constructor, plus a result that starts at the constructor value and can later be replaced
 * through setVerificationResult; cookieVrf and ebsLocation are freely settable.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.state

import java.net.URI

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationData
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationResult

/**
 * Класс обеспечивающий хранение сессионных данных ВРФ
 */
class VerificationSession(
    override val verificationRequestScheme: VerificationRequestScheme,
    verificationResult: VerificationResult,
    override var cookieVrf: Token?,
    @Suppress("UNUSED_PARAMETER") uri: URI?
) : IVerificationData {

    // Текущий результат, меняется только через setVerificationResult
    private var currentVerificationResult: VerificationResult = verificationResult

    /**
     * Reads the private field on each access, so holders of this object see any later replacement.
     */
    override val verificationResult: VerificationResult
        get() = currentVerificationResult

    // Переданный в конструктор адрес не используется, начальное значение всегда null
    override var ebsLocation: URI? = null

    /**
     * Overwrites the result without checks; the last call wins.
     */
    override fun setVerificationResult(verificationResult: VerificationResult) {
        currentVerificationResult = verificationResult
    }
}
