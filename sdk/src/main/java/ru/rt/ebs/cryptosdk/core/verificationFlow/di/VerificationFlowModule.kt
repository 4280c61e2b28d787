/*
 * Caches one flow controller, built lazily through the injected module with the shared bridge, and
 * forwards router registration to that bridge. Release tears things down in order. First the
 * controller releases its flow. Then the cache is cleared, so the next get builds a fresh
 * controller. Finally the router is unregistered from the bridge.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.di

import ru.rt.ebs.cryptosdk.core.di.IVerificationFlowBridge
import ru.rt.ebs.cryptosdk.core.verificationFlow.controllers.IVerificationFlowController
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationRouter

class VerificationFlowModule(
    private val flowModule: IVerificationFlowModule,
    private val flowBridge: IVerificationFlowBridge
) : IVerificationFlowComponent {

    private var flowController: IVerificationFlowController? = null

    override fun getVerificationFlowController(): IVerificationFlowController {
        if (flowController == null) {
            flowController = flowModule.createFlowController(flowBridge)
        }
        return flowController!!
    }

    override fun registerVerificationRouter(router: IVerificationRouter) {
        flowBridge.registerRouter(router)
    }

    override fun release() {
        flowController?.release()
        flowController = null
        flowBridge.unregisterRouter()
    }
}
