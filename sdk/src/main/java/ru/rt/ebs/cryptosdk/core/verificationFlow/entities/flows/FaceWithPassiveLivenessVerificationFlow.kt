/*
 * Reuses the face-only flow's transitions and upload failure handling unchanged, overriding
 * nothing.
 */
package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.flows

import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationStateFactory

internal class FaceWithPassiveLivenessVerificationFlow(stateFactory: IVerificationStateFactory) :
    FaceOnlyVerificationFlow(stateFactory)
