package ru.rt.ebs.cryptosdk.core.verification.adapter.entities.exceptions

/**
 * Исключение, сигнализирующее об отсутствии заголовка Set-Cookie в ответе адаптера
 */
internal class AuthSetCookieNotFoundAdapterVerificationEbsException :
    AdapterVerificationEbsException("Not Found Set-Cookie: adapter")
