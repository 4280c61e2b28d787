package ru.rt.ebs.cryptosdk.core.instructions.entities.exceptions

import ru.rt.ebs.cryptosdk.core.common.entities.exceptions.EbsException

/**
 * Instructions could not be loaded or failed their hash check.
 */
class InstructionsEbsException : EbsException {
    constructor(errorMessage: String) : super("EBS_SDK-007", errorMessage)
    constructor(throwable: Throwable) : super(throwable)
}
