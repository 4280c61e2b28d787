/*
 * Stores the bio RNG initialized flag as a boolean in the key storage and calls save() on each
 * write. Reading before any write returns the default of false.
 */
package ru.rt.ebs.cryptosdk.core.initialization

import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage

internal class BioRngStatusImpl(
    private val keyStorage: IKeyStorage,
) : BioRngStatus {

    override fun setBioRngInitialized(initialized: Boolean) {
        keyStorage.putBoolean(KEY_IS_BIO_RNG_INITIALIZED, initialized).save()
    }

    override fun isBioRngInitialized(): Boolean {
        return keyStorage.getBoolean(KEY_IS_BIO_RNG_INITIALIZED, false)
    }

    private companion object {
        private const val KEY_IS_BIO_RNG_INITIALIZED = "ebs.cryptosdk.core.initialization.isBioRngInitialized"
    }

}
