/*
 * Lists three progress states: processing, success and error.
 */
package ru.rt.ebs.cryptosdk.presentation.customView

/**
 * Состояния прогресса
 */
internal enum class ProgressState {
    PROCESSING,
    SUCCESS,
    ERROR
}
