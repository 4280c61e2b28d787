/*
 * Keeps one cached key storage per name in a concurrent map and builds it from the given type on
 * the first request. The other methods release or drop cached storages. Only releaseAll and
 * removeStorage take entries out of the map; releaseStorage and releaseAllOfType leave released
 * instances cached.
 */
package ru.rt.ebs.cryptosdk.core.storage.keystore

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class DefaultStorageRegistry(private val context: Context) : StorageRegistry {
    @Volatile
    private var storages = ConcurrentHashMap<String, IKeyStorage>()

    /**
     * The type only matters when the storage is first created. A later call with the same name but
     * another type returns the cached storage.
     */
    override fun getStorage(name: String, type: StorageType): IKeyStorage {
        var instance = storages[name]

        if (instance == null) {
            instance = when (type) {
                StorageType.PREFS -> PrefsKeyStorage(context, name)
                StorageType.ENCRYPTED -> EncryptedKeyStorage(context, name)
                StorageType.MEMORY -> MemoryKeyStorage()
            }

            // If another thread stored an instance first, that one wins and the one just built is
            // dropped without release.
            val existingInstance = storages.putIfAbsent(name, instance)
            if (existingInstance != null) {
                instance = existingInstance
            }
        }

        return instance
    }

    override fun releaseStorage(name: String): Boolean {
        val instance = storages[name]

        return when (instance) {
            null -> false
            else -> instance.release()
        }
    }

    override fun releaseAll(): Boolean {

        storages.forEach { (_, instance)->
            instance.release()
        }
        storages.clear()
        return true
    }

    /**
     * Освобождаем все хранилища по типу
     */
    override fun releaseAllOfType(type: StorageType): Boolean {

        val classType = when(type) {
            StorageType.PREFS -> PrefsKeyStorage::class.java
            StorageType.ENCRYPTED -> EncryptedKeyStorage::class.java
            StorageType.MEMORY -> MemoryKeyStorage::class.java
        }

        // This matches the exact runtime class, so subclasses are skipped.
        val storagesList = storages.filter { entry ->
            entry.value::class.java == classType
        }
        storagesList.forEach { (_, instance) ->
            instance.release()
        }
        return true
    }

    override fun removeStorage(name: String): Boolean {
        storages[name]?.release()
        storages.remove(name)
        return true
    }
}
