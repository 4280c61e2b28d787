/*
 * Stores values in encrypted shared preferences named after the storage, with a master key from
 * the Android keystore. The preferences object is opened lazily on first use. Writes go to one
 * cached editor, opened on the first put or remove. They reach the preferences only when save or
 * release calls apply. release saves pending edits and drops both cached objects, so the next call
 * reopens the preferences.
 */
package ru.rt.ebs.cryptosdk.core.storage.keystore

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

/**
 * Зашифрованное хранилище
 */
@Suppress("TooManyFunctions")
class EncryptedKeyStorage constructor(
    private val context: Context,
    private val storageName: String
) : IKeyStorage {

    private var editor: SharedPreferences.Editor? = null
    /**
     * The editor is reused until save clears it, so a chain of puts and removes forms one batch.
     */
    private val currentEditor: SharedPreferences.Editor?
        get() {
            if (editor == null)
                editor = getEncryptedPrefs()?.edit()
            return editor
        }

    private var encryptedPrefs: SharedPreferences? = null

    private fun getEncryptedPrefs(): SharedPreferences? {
        if (encryptedPrefs == null) {
            // Returns the alias of the AES256-GCM master key, creating the key on the first call.
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            // Keys use deterministic AES256-SIV so lookups by name still work, and values use
            // AES256-GCM.
            encryptedPrefs = EncryptedSharedPreferences.create(
                storageName,
                masterKey,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
        return encryptedPrefs
    }

    override fun initialize(): Boolean {
        return true
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        // Reads see only applied data, so values put but not yet saved are not returned here.
        return getEncryptedPrefs()?.getBoolean(key, defValue) ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return getEncryptedPrefs()?.getFloat(key, defValue) ?: defValue
    }

    override fun getInt(key: String, defValue: Int): Int {
        return getEncryptedPrefs()?.getInt(key, defValue) ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        return getEncryptedPrefs()?.getLong(key, defValue) ?: defValue
    }

    override fun getString(key: String, defValue: String): String {
        return getEncryptedPrefs()?.getString(key, defValue) ?: defValue
    }

    override fun getStringSet(key: String, defValue: Set<String>): Set<String> {
        return getEncryptedPrefs()?.getStringSet(key, defValue) ?: defValue
    }

    override fun hasKey(key: String): Boolean {
        return (getEncryptedPrefs()  ?: return false).contains(key)
    }

    override fun putBoolean(key: String, value: Boolean): IKeyStorage {
        currentEditor?.putBoolean(key, value)
        return this
    }

    override fun putFloat(key: String, value: Float): IKeyStorage {
        currentEditor?.putFloat(key, value)
        return this
    }

    override fun putInt(key: String, value: Int): IKeyStorage {
        currentEditor?.putInt(key, value)
        return this
    }

    override fun putLong(key: String, value: Long): IKeyStorage {
        currentEditor?.putLong(key, value)
        return this
    }

    override fun putString(key: String, value: String): IKeyStorage {
        currentEditor?.putString(key, value)
        return this
    }

    override fun putStringSet(key: String, value: Set<String>): IKeyStorage {
        currentEditor?.putStringSet(key, value)
        return this
    }

    override fun release(): Boolean {
        save()
        editor = null
        encryptedPrefs = null
        return true
    }

    override fun remove(key: String): IKeyStorage {
        currentEditor?.remove(key)
        return this
    }

    override fun removeAll(): IKeyStorage {
        // The editor runs clear before its other edits whatever the call order, so puts in the
        // same batch survive the save.
        currentEditor?.clear()
        return this
    }

    override fun removeAllWith(prefix: String): IKeyStorage {
        getEncryptedPrefs()?.run {
            // This matches keys that contain the prefix anywhere; for example, prefix "ab" also
            // removes the key "xab".
            all?.filter { entry -> entry.key.contains(prefix) }
                ?.map { it.key }
        }?.let { keys ->
            if (keys.isNotEmpty()) {
                currentEditor?.run {
                    keys.forEach { key -> remove(key) }
                }
            }
        }
        return this
    }

    override fun save(): IKeyStorage {
        // apply writes to disk asynchronously, and with no pending editor this does nothing.
        editor?.apply()
        editor = null
        return this
    }
}
