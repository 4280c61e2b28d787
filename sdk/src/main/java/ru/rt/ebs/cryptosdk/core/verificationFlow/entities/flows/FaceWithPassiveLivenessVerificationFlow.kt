package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows

import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory

/**
 * Uses exactly the FaceOnly transitions and failure handling.
 */
class FaceWithPassiveLivenessVerificationFlow(stateFactory: IVerificationStateFactory) :
    FaceOnlyVerificationFlow(stateFactory)
