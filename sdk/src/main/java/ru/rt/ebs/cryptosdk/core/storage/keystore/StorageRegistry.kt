package ru.rt.ebs.cryptosdk.core.storage.keystore

/**
 * Contract for getting named key storages by type and for releasing or removing them.
 */
interface StorageRegistry {
    fun getStorage(name: String, type: StorageType): IKeyStorage
    fun releaseStorage(name: String): Boolean
    fun releaseAll(): Boolean
    fun releaseAllOfType(type: StorageType): Boolean
    fun removeStorage(name: String): Boolean
}
