package ru.taltavia.faktura.multibank.datamanager

import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.analytics.dictionary.KS_GENERATE_PUBLIC_KEY
import ru.taltavia.faktura.security.KeyStoreClient

/**
 * Makes sure the app's key pair exists before its public key is sent.
 */
object KeyStoreGeneration {

    /**
     * Makes the key pair on first use; a failure is thrown to the caller.
     */
    @JvmStatic
    fun generate() {
        KeyStoreClient.getAppPublicKey()
        Analytics.logEvent(KS_GENERATE_PUBLIC_KEY)
    }
}
