package ru.rt.ebs.cryptosdk.core.common.entities.exceptions

/**
 * Error EBS_SDK-011, with the given argument text appended to the message.
 */
class ArgumentsIllegalSdkEbsException(arguments: String) : EbsException(
    "EBS_SDK-011",
    "Error arguments: $arguments"
)
