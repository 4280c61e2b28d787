/*
 * Assembles the default flow controller. The bridge goes into a VerificationStateFactory, that
 * goes into a VerificationFlowFactory, and the flow factory goes into
 * DefaultVerificationFlowController. Each call builds a new chain, so the controller is shared
 * only when a caller caches it, as VerificationFlowModule does.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.di

import ru.rt.ebs.cryptosdk.core.di.IVerificationFlowBridge
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.DefaultVerificationFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationFlowController
import ru.rt.ebs.cryptosdk.core.verification.flows.VerificationFlowFactory
import ru.rt.ebs.cryptosdk.core.verification.flows.VerificationStateFactory

class VerificationFlowProvider: IVerificationFlowModule {

    override fun createFlowController(verificationFlowBridge: IVerificationFlowBridge): IVerificationFlowController {
        return DefaultVerificationFlowController(
            flowFactory = VerificationFlowFactory(
                stateFactory = VerificationStateFactory(bridge = verificationFlowBridge),
            )
        )
    }

}
