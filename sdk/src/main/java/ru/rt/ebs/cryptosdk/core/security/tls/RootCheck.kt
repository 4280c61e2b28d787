package ru.rt.ebs.cryptosdk.core.security.tls

import java.security.Security
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.common.entities.models.isTokenBlank
import ru.rt.ebs.cryptosdk.core.security.entities.exceptions.LicensingSecurityEbsException
import ru.rt.ebs.cryptosdk.core.security.entities.models.LicenseManager

/**
 * Licence of the GOST crypto provider. The licence (its serial) is handed to the provider, which
 * alone decides whether it is valid: the provider must publish the property
 * "License.Status" = "OK" once it has accepted a licence. Nothing else makes the status OK.
 */
internal class RootCheck : LicenseManager {
    override val isLicenseStatusOk: Boolean
        get() = Security.getProvider(PROVIDER)?.getProperty(STATUS_KEY) == STATUS_OK

    override fun installNewLicense(token: Token) {
        if (token.isTokenBlank()) throw LicensingSecurityEbsException("License is empty")
        val provider = Security.getProvider(PROVIDER)
            ?: throw LicensingSecurityEbsException("Crypto provider $PROVIDER is not installed")
        // The provider checks the serial when it is set as its licence property.
        provider.setProperty(SERIAL_KEY, token.value)
    }

    private companion object {
        const val PROVIDER = "JCSP"
        const val SERIAL_KEY = "License.Serial"
        const val STATUS_KEY = "License.Status"
        const val STATUS_OK = "OK"
    }
}
