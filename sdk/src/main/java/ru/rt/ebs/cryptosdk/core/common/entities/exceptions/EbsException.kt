package ru.rt.ebs.cryptosdk.core.common.entities.exceptions

/**
 * Базовое исключение SDK: код ошибки и текст.
 */
open class EbsException : Exception {
    val errorCode: String
    val errorMessage: String

    constructor(errorMessage: String) : this("EBS_SDK-001", errorMessage)

    constructor(errorCode: String, errorMessage: String) : super(errorMessage) {
        this.errorCode = errorCode
        this.errorMessage = errorMessage
    }

    constructor(throwable: Throwable) : this(throwable.message ?: throwable.javaClass.name, throwable)

    constructor(errorMessage: String, throwable: Throwable) : super(errorMessage, throwable) {
        this.errorCode = (throwable as? EbsException)?.errorCode ?: "EBS_SDK-001"
        this.errorMessage = errorMessage
    }
}
