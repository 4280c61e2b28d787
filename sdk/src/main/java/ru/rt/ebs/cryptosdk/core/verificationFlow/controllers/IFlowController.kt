/*
 * Gives read access to the active flow, which is typed as non-null.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.controllers

import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IFlow

interface IFlowController {
    val currentFlow: IFlow
}
