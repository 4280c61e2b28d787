package ru.rt.ebs.cryptosdk.core.verification.adapter.entities.exceptions

/**
 * Исключение, сигнализирующее о некорректном значении заголовка Set-Cookie в ответе адаптера
 */
internal class AuthSetCookieIncorrectValueAdapterVerificationEbsException :
    AdapterVerificationEbsException("Set-Cookie adapter is incorrect")
