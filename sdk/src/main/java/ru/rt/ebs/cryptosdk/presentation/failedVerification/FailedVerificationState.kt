package ru.rt.ebs.cryptosdk.presentation.failedVerification

import ru.rt.ebs.cryptosdk.entities.models.BaseViewState

/**
 * Verification is failed state.
 * */
object FailedVerificationState : BaseViewState
