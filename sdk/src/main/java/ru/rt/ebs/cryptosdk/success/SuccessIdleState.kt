/*
 * The single data-free view state the success screen ever has.
 */
package ru.rt.ebs.cryptosdk.success

import ru.rt.ebs.cryptosdk.entities.models.BaseViewState

object SuccessIdleState : BaseViewState
