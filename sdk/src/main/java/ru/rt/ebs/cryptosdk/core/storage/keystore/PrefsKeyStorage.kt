/*
 * Wraps a private SharedPreferences file. Reads go straight to the preferences, while every write
 * goes to one editor that is opened on first use and kept until save() applies it and drops it, so
 * the next write opens a fresh editor.
 */
package ru.rt.ebs.cryptosdk.core.storage.keystore

import android.content.Context
import android.content.SharedPreferences

/**
 * Storage over plain SharedPreferences; writes are collected in one editor until save().
 */
class PrefsKeyStorage(context: Context, name: String) : IKeyStorage {
    private val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    private var editor: SharedPreferences.Editor? = null
    /**
     * Creates the editor lazily and caches it in editor, so all writes between two saves share it.
     */
    private val currentEditor get() = editor ?: prefs.edit().also { editor = it }

    override fun initialize() = true
    override fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)
    override fun getFloat(key: String, defValue: Float) = prefs.getFloat(key, defValue)
    override fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)
    override fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)
    override fun getString(key: String, defValue: String) = prefs.getString(key, defValue) ?: defValue
    override fun getStringSet(key: String, defValue: Set<String>): Set<String> = prefs.getStringSet(key, defValue) ?: defValue
    override fun hasKey(key: String) = prefs.contains(key)
    override fun putBoolean(key: String, value: Boolean) = apply { currentEditor.putBoolean(key, value) }
    override fun putFloat(key: String, value: Float) = apply { currentEditor.putFloat(key, value) }
    override fun putInt(key: String, value: Int) = apply { currentEditor.putInt(key, value) }
    override fun putLong(key: String, value: Long) = apply { currentEditor.putLong(key, value) }
    override fun putString(key: String, value: String) = apply { currentEditor.putString(key, value) }
    override fun putStringSet(key: String, value: Set<String>) = apply { currentEditor.putStringSet(key, value) }
    override fun remove(key: String) = apply { currentEditor.remove(key) }
    /**
     * SharedPreferences performs an editor's clear first when it is applied, whatever the order of
     * calls, so puts made before removeAll in the same batch still survive.
     */
    override fun removeAll() = apply { currentEditor.clear() }
    override fun removeAllWith(prefix: String) = apply {
        prefs.all.keys.filter { it.contains(prefix) }.forEach { currentEditor.remove(it) }
    }
    override fun save() = apply {
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // when there are no pending writes, nothing is applied.
        editor?.apply()
        editor = null
    }
    override fun release(): Boolean {
        save()
        return true
    }
}
