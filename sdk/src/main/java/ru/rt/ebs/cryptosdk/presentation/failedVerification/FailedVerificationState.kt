package ru.rt.ebs.cryptosdk.presentation.failedVerification

import ru.rt.ebs.cryptosdk.entities.models.ViewState2

/**
 * Verification is failed state.
 * */
object FailedVerificationState : ViewState2
