package ru.rt.ebs.cryptosdk.core.common.entities.exceptions

/**
 * Error EBS_SDK-002, thrown here when the component's context is read after release.
 */
class NotInitializedSdkEbsException : EbsException(
    "EBS_SDK-002",
    "It is necessary to initialize the EbsCryptoSdk. Use the method EbsCryptoSdk.initialize()"
)
