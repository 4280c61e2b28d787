package ru.rt.ebs.cryptosdk.presentation.failedVerification

import ru.rt.ebs.cryptosdk.entities.models.ViewEvent

/**
 * Verification is failed events.
 * */
sealed class FailedVerificationEvent : ViewEvent {

    /**
     * Called when user tries to perform verification again.
     * */
    object RetryEvent : FailedVerificationEvent()
}
