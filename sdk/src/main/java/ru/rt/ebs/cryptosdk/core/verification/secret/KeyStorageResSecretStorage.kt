/*
 * Saves, reads and deletes the adapter's result secret under one fixed key of the given key
 * storage, committing every write with save().
 */
package ru.rt.ebs.cryptosdk.core.verification.secret

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage

/**
 * Keeps the adapter's result secret (res_secret) in the session's key storage.
 */
internal class KeyStorageResSecretStorage(private val keyStorage: IKeyStorage) {
    fun save(resSecret: Token) {
        keyStorage.putString(KEY, resSecret.value).save()
    }

    /**
     * An empty stored string counts as absent, so after remove (or on a fresh storage) load
     * returns null.
     */
    fun load(): Token? = keyStorage.getString(KEY, "").takeIf { it.isNotEmpty() }?.let { Token(it) }

    fun remove() {
        keyStorage.remove(KEY).save()
    }

    private companion object {
        const val KEY = "ebs.cryptosdk.core.verification.resSecret"
    }
}
