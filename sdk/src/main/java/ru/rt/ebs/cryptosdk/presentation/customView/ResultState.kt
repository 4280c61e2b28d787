package ru.rt.ebs.cryptosdk.presentation.customView

/**
 * Состояния успешного или не успешного результата
 */
internal enum class ResultState {
    /**
     * Outcome shown after processing ends.
     */
    SUCCESS,
    ERROR
}
