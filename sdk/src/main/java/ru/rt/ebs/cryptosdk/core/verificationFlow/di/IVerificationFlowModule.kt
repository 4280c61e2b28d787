/*
 * Builds a flow controller wired to the given bridge. VerificationFlowModule calls it lazily, once
 * for each controller lifetime.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.di

import ru.rt.ebs.cryptosdk.core.di.IVerificationFlowBridge
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationFlowController

interface IVerificationFlowModule {
    fun createFlowController(verificationFlowBridge: IVerificationFlowBridge): IVerificationFlowController
}
