/*
 * A marker state that holds no data for the verification screen.
 */
package ru.rt.ebs.cryptosdk.presentation.verification

import ru.rt.ebs.cryptosdk.entities.models.BaseViewState

internal class VerificationState : BaseViewState
