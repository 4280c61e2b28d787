package ru.rt.ebs.cryptosdk.core.security.tls

import android.content.Context
import java.security.Security
import ru.rt.ebs.cryptosdk.core.security.entities.models.SecurityInitializer

/**
 * Checks the crypto environment the SDK relies on: the GOST crypto provider (JCSP, used for
 * hashing and the certificate store) and the GOST TLS provider (JTLS) must both be installed.
 */
internal class IntegrityCheck : SecurityInitializer {
    @Volatile
    override var isInitialized: Boolean = false
        private set

    override fun init(context: Context) {
        isInitialized = REQUIRED_PROVIDERS.all { Security.getProvider(it) != null }
    }

    private companion object {
        val REQUIRED_PROVIDERS = listOf("JCSP", "JTLS")
    }
}
