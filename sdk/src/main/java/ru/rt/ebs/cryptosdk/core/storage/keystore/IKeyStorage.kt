/*
 * Key-value storage whose getters take a default that is returned when the key is absent, and
 * whose put and remove calls return the storage itself, so writes can be chained and committed by
 * a final save().
 */
package ru.rt.ebs.cryptosdk.core.storage.keystore

/**
 * Key-value storage; writes are collected until save().
 */
interface IKeyStorage {
    fun initialize(): Boolean
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun getFloat(key: String, defValue: Float): Float
    fun getInt(key: String, defValue: Int): Int
    fun getLong(key: String, defValue: Long): Long
    fun getString(key: String, defValue: String = ""): String
    fun getStringSet(key: String, defValue: Set<String>): Set<String>
    fun hasKey(key: String): Boolean
    fun putBoolean(key: String, value: Boolean): IKeyStorage
    fun putFloat(key: String, value: Float): IKeyStorage
    fun putInt(key: String, value: Int): IKeyStorage
    fun putLong(key: String, value: Long): IKeyStorage
    fun putString(key: String, value: String): IKeyStorage
    fun putStringSet(key: String, value: Set<String>): IKeyStorage
    fun release(): Boolean
    fun remove(key: String): IKeyStorage
    fun removeAll(): IKeyStorage
    fun removeAllWith(prefix: String): IKeyStorage
    /**
     * Commits the writes collected since the last save; in both implementations shown, getters do
     * not see a write until then.
     */
    fun save(): IKeyStorage

    /** Stored string, or "" when the key is absent. */
    fun loadString(key: String): String = getString(key, "")
}
