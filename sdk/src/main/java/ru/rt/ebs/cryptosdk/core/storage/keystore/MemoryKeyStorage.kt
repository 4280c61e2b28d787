/*
 * Keeps values in a concurrent map and queues each write as a lambda; save() runs the queued
 * lambdas in call order against the map, so a put followed by removeAll and then save leaves the
 * map empty.
 */
package ru.rt.ebs.cryptosdk.core.storage.keystore

import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory storage: pending writes are applied on save(); release() clears everything.
 */
class MemoryKeyStorage : IKeyStorage {
    private val values = ConcurrentHashMap<String, Any>()
    /**
     * Guarded by its own monitor; edit, save and release all lock on it.
     */
    private val pending = mutableListOf<(MutableMap<String, Any>) -> Unit>()

    override fun initialize() = true
    /**
     * A stored value of another type yields the default: for example, getInt on a stored Long
     * returns defValue.
     */
    override fun getBoolean(key: String, defValue: Boolean) = values[key] as? Boolean ?: defValue
    override fun getFloat(key: String, defValue: Float) = values[key] as? Float ?: defValue
    override fun getInt(key: String, defValue: Int) = values[key] as? Int ?: defValue
    override fun getLong(key: String, defValue: Long) = values[key] as? Long ?: defValue
    override fun getString(key: String, defValue: String) = values[key] as? String ?: defValue
    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValue: Set<String>) = values[key] as? Set<String> ?: defValue
    override fun hasKey(key: String) = values.containsKey(key)

    private fun edit(change: (MutableMap<String, Any>) -> Unit): IKeyStorage {
        synchronized(pending) { pending.add(change) }
        return this
    }

    override fun putBoolean(key: String, value: Boolean) = edit { it[key] = value }
    override fun putFloat(key: String, value: Float) = edit { it[key] = value }
    override fun putInt(key: String, value: Int) = edit { it[key] = value }
    override fun putLong(key: String, value: Long) = edit { it[key] = value }
    override fun putString(key: String, value: String) = edit { it[key] = value }
    /**
     * The set is copied, so later changes the caller makes to it do not reach the stored value.
     */
    override fun putStringSet(key: String, value: Set<String>) = edit { it[key] = value.toSet() }
    override fun remove(key: String) = edit { it.remove(key) }
    override fun removeAll() = edit { it.clear() }
    override fun removeAllWith(prefix: String) = edit { map -> map.keys.filter { it.contains(prefix) }.forEach { map.remove(it) } }

    override fun save(): IKeyStorage {
        synchronized(pending) {
            // The lambdas run under the lock, so a write queued while a save runs waits for the
            // next save.
            pending.forEach { it(values) }
            pending.clear()
        }
        return this
    }

    override fun release(): Boolean {
        synchronized(pending) { pending.clear() }
        // values is cleared outside the lock; unsaved writes are dropped, not applied.
        values.clear()
        return true
    }
}
