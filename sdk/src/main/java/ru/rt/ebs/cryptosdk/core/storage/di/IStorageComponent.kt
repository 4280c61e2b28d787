/*
 * Entry point of the storage layer: hands out the resource, file and key-storage managers, and
 * opens, removes or clears key storages by name, backed by SharedPreferences, an encrypted store
 * or memory.
 */
package ru.rt.ebs.cryptosdk.core.storage.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.resources.RawResourceProvider
import ru.rt.ebs.cryptosdk.core.storage.file.IFileManager
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage
import ru.rt.ebs.cryptosdk.core.storage.keystore.StorageRegistry

/**
 * Storage access: raw resources, files and named key storages.
 */
interface IStorageComponent : IComponent {
    fun getResourceManager(): RawResourceProvider
    fun getFileManager(): IFileManager
    fun getKeyStorageManager(): StorageRegistry
    fun prefsKeyStorage(name: String): IKeyStorage
    fun encryptedKeyStorage(name: String): IKeyStorage
    fun memoryKeyStorage(alias: String): IKeyStorage
    fun removeStorage(name: String)
    fun clearStorage(name: String)
}
