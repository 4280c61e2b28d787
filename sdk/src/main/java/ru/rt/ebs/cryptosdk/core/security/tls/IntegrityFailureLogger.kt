package ru.rt.ebs.cryptosdk.core.security.tls

import android.content.Context
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.resources.RawResourceProvider
import ru.rt.ebs.cryptosdk.core.security.entities.models.SecurityListener

/**
 * Listener of the integrity verifier: a failed check is logged with the name of the hashes it was
 * made against. The verifier keeps nothing to clear.
 */
internal class IntegrityFailureLogger(
    private val context: Context,
    @Suppress("unused") private val resourceManager: RawResourceProvider
) : SecurityListener {

    override fun clear() = Unit

    override fun clearWithReason(errorCode: String) {
        EbsLogger.warning("Integrity check failed (${context.packageName}): $errorCode")
        clear()
    }
}
