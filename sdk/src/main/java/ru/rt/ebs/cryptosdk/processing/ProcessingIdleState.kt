/*
 * The single data-free view state the processing screen ever has.
 */
package ru.rt.ebs.cryptosdk.processing

import ru.rt.ebs.cryptosdk.entities.models.BaseViewState

object ProcessingIdleState : BaseViewState
