package ru.rt.ebs.cryptosdk.core.common.entities.exceptions

/**
 * Error EBS_SDK-003, naming a runtime permission that has not been granted.
 */
class PermissionDeniedEbsException(permissionName: String) : EbsException(
    "EBS_SDK-003",
    "Permission $permissionName: not granted",
)
