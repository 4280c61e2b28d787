package ru.rt.ebs.cryptosdk.core.verificationFlow.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationStep

/** A state was asked for a value of a type it does not serve. */
internal class IllegalTypeGetterVerificationFlowEbsException(state: VerificationStep, typeName: String) :
    EbsException("EBS_SDK-010", "State ${state.name} does not give $typeName")

/** A state was given a value of a type it does not take. */
internal class IllegalTypeSetterVerificationFlowEbsException(state: VerificationStep, typeName: String) :
    EbsException("EBS_SDK-010", "State ${state.name} does not take $typeName")
