/*
 * Lazily builds and caches the resource, file and key storage managers through an IStorageModule
 * factory, using the context from the common component. Each getter returns its cached instance,
 * or on first use creates one and stores it. release drops all three caches, so the next getter
 * call builds fresh instances. The named-storage helpers all go through the key registry, choosing
 * a StorageType per call.
 */
package ru.rt.ebs.cryptosdk.core.storage.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import ru.rt.ebs.cryptosdk.core.resources.RawResourceProvider
import ru.rt.ebs.cryptosdk.core.storage.file.FileManagerConfig
import ru.rt.ebs.cryptosdk.core.storage.file.IFileManager
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage
import ru.rt.ebs.cryptosdk.core.storage.keystore.StorageRegistry
import ru.rt.ebs.cryptosdk.core.storage.keystore.StorageType

/**
 * Storage component: lazily creates and caches the resource manager,
 * the file manager and the key storage manager
 */
class StorageModule(
    private val storageModule: IStorageModule,
    private val commonComponent: ICommonComponent
) : IStorageComponent {
    /**
     * Null means the instance has not been built yet or has been dropped by release.
     */
    private var resourceManager: RawResourceProvider? = null
    private var fileManager: IFileManager? = null
    private var keyStorageManager: StorageRegistry? = null

    override fun getResourceManager(): RawResourceProvider {
        return resourceManager ?: run {
            storageModule.createResourceManager(commonComponent.context)
                .also { resourceManager = it }
        }
    }

    override fun getFileManager(): IFileManager {
        return fileManager ?: run {
            // The file manager is always built for app-internal storage, so DefaultFileManager
            // resolves paths under cacheDir or filesDir and never the public Downloads directory.
            storageModule.createFileManager(commonComponent.context, FileManagerConfig(isUseExternalStorage = false))
                .also { fileManager = it }
        }
    }

    override fun getKeyStorageManager(): StorageRegistry {
        return keyStorageManager ?: run {
            storageModule.createKeyStorageManager(commonComponent.context)
                .also { keyStorageManager = it }
        }
    }

    override fun release() {
        fileManager = null
        resourceManager = null
        // Only the key registry gets an explicit releaseAll; the other two managers are just
        // dropped. The safe call makes release a no-op for the registry when it was never built.
        keyStorageManager?.releaseAll()
        keyStorageManager = null
    }

    override fun prefsKeyStorage(name: String): IKeyStorage {
        return getKeyStorageManager().getStorage(name, StorageType.PREFS)
    }

    override fun encryptedKeyStorage(name: String): IKeyStorage {
        return getKeyStorageManager().getStorage(name, StorageType.ENCRYPTED)
    }

    override fun memoryKeyStorage(name: String): IKeyStorage {
        return getKeyStorageManager().getStorage(name, StorageType.MEMORY)
    }

    override fun removeStorage(name: String) {
        try {
            // This may create a new registry if none is cached. Any Exception from creating it or
            // from the removal is logged as a warning and swallowed.
            getKeyStorageManager().removeStorage(name)
        } catch (t:Exception){
            EbsLogger.warning(t)
        }
    }

    override fun clearStorage(name: String) {
        // Unlike removeStorage, failures here are not caught and reach the caller.
        getKeyStorageManager().releaseStorage(name)
    }
}
