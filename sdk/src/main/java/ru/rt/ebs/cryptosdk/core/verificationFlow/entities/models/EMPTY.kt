package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

/**
 * Специальный объект, обозначающий "пустые" данные. Например, значение событий по умолчанию.
 */
object EMPTY
