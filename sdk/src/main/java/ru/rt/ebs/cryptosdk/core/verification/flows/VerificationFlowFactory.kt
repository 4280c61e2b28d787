/*
 * Creates the three verification flows, FZ115, face with passive liveness and face only, each
 * handed the one state factory given here, so every flow builds its states through the same
 * factory.
 */
package ru.rt.ebs.cryptosdk.core.verification.flows

import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.FZ115VerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.FaceOnlyVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows.FaceWithPassiveLivenessVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlow
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationFlowFactory
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory

internal class VerificationFlowFactory(
    private val stateFactory: IVerificationStateFactory
) : IVerificationFlowFactory {
    /**
     * Each call builds a new flow object; nothing is cached, so repeated calls never return the
     * same instance.
     */
    override fun createFZ115(): IVerificationFlow = FZ115VerificationFlow(stateFactory)
    override fun createFaceWithPassiveLiveness(): IVerificationFlow = FaceWithPassiveLivenessVerificationFlow(stateFactory)
    override fun createFaceOnly(): IVerificationFlow = FaceOnlyVerificationFlow(stateFactory)
}
