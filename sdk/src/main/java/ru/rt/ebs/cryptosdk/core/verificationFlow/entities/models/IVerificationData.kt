package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import java.net.URI

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

/**
 * Интерфейс доступа к данным сценария верификации.
 *
 * Содержит результаты верификации.
 */
internal interface IVerificationData {

    /**
     * Null until the verification produces a token.
     */
    var cookieVrf: Token?;

    /**
     * Null until a location is known.
     */
    var ebsLocation: URI?;

    /** Запрос верификации в ЕБС. */
    val verificationRequestScheme: VerificationRequestScheme

    /** Результат верификации. */
    val verificationResult: VerificationResult

    /** Сохранение результата верификации */
    fun setVerificationResult(result: VerificationResult)
}
