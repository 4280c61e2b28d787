package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models

/**
 * Схема блока верификации
 *
 * @param isFaceModality требуется получить face image
 * @param isVoiceModality требуется получить  audio
 * @param isLivenessActivCheck требуется активная проверка жизнедеятельности
 * @param isLivenessPassiveCheck требуется пассивная проверка жизнедеятельности
 * @param isUsingWeb требуется веб
 * @param isNotEbsWeb требуется веб на стороне пользователя
 * @param isCurrentWeb текущий экран надо показать на веб-компоненте
 * @param isNewPhotoWeb для новых фото используется веб-сбор
 * @param isNewAudioWeb для новых аудио используется веб-сбор
 * @param isBsPhotoContentType БС поддерживает photo данные
 * @param isBsAudioContentType БС поддерживает audio данные
 * @param isBsVideoContentType БС поддерживает video данные
 */

internal enum class VerificationScheme(
        val mnemonic: String,
        val isFaceModality: Boolean,
        val isVoiceModality: Boolean,
        val isLivenessActivCheck: Boolean,
        val isLivenessPassiveCheck: Boolean,
        val isUsingWeb: Boolean,
        val isNotEbsWeb: Boolean,
        val isCurrentWeb: Boolean,
        val isNewPhotoWeb: Boolean,
        val isNewAudioWeb: Boolean,
        val isBsPhotoContentType: Boolean,
        val isBsAudioContentType: Boolean,
        val isBsVideoContentType: Boolean
) {

    /**
     * Positional flags follow the constructor order: face, voice, active liveness and web are
     * required, passive liveness is not, the current screen is shown on the web component, and the
     * server accepts only video content.
     */
    FZ_115("FZ_115", true, true, true, false, true, false, true, false, false, false, false, true)
}
