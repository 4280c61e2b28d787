package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

/**
 * Колбек для предоставления результата верификации
 */
public interface IVerificationListener {
    /** Успех верификации */
    public fun onSuccess(cookieVrf: Token)

    /** Ошибка верификации */
    public fun onError(exception: Throwable)

    /** Отмена верификации */
    public fun onCancel()
}
