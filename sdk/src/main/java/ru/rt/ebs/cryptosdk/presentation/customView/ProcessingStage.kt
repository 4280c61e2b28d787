/*
 * Lists processing notification stages: processing, success, and two separate error stages.
 */
package ru.rt.ebs.cryptosdk.presentation.customView

/**
 * Стадия оповещения
 */
internal enum class ProcessingStage {
    PROCESSING,
    SUCCESS,
    ERROR_TITLE,
    ERROR_TEXT_BUTTON
}
