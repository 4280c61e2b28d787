/*
 * Contract to query the license status and to install a new license from a token.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token

public interface LicenseManager {
    public val isLicenseStatusOk: Boolean
    public fun installNewLicense(token: Token)
}
