package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

/**
 * Интерфейс роутинга по экранам верификации.
 */
interface IVerificationRouter {
    /**
     * Выход из сценария верификации.
     */
    fun closeVerification()

    /** Показ экрана сбора фото */
    fun gotoPhotoRecording()

    /** Показ экрана сбора видео */
    fun gotoVideoRecording()

    /** Показ экрана авторизации в ЕСИА */
    fun gotoEsiaAuthorization()

    /** Показ экрана обработки данных */
    fun gotoProcessing()

    /** Показ экрана успешного завершения верификации */
    fun gotoSuccessVerification()

    /** Показ экрана ошибки */
    fun gotoFailedVerification()
}
