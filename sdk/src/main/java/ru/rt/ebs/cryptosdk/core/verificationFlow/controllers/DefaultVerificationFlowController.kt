/*
 * Holds at most one verification flow at a time, built by the injected factory as one of three
 * kinds. Each create call releases and drops the previous flow before building the new one. When
 * no flow is held, readers get EmptyFlow instead of null.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.controllers

import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.EmptyFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlowFactory

class DefaultVerificationFlowController(
    private val flowFactory: IVerificationFlowFactory
) : IVerificationFlowController {

    private var flow: IVerificationFlow? = null

    override fun createFlowFZ115() {
        // The old flow is released before it is replaced, so it is never left unreleased once it
        // can no longer be reached.
        release()
        flow = flowFactory.createFZ115()
    }

    override fun createFlowFaceOnly() {
        release()
        flow = flowFactory.createFaceOnly()
    }

    override fun createFlowFaceWithPassiveLiveness() {
        release()
        flow = flowFactory.createFaceWithPassiveLiveness()
    }

    override val currentFlow: IFlow
        get() = flow ?: EmptyFlow

    override fun release() {
        flow?.release()
        flow = null
    }
}
