/*
 * Default IStorageModule factory: each call returns a new instance bound to the given context. The
 * file manager also receives a SecureFileRewriter, which its rewriteFile delegates to.
 */
package ru.rt.ebs.cryptosdk.core.storage.di

import android.content.Context
import ru.rt.ebs.cryptosdk.core.resources.ContextRawResourceProvider
import ru.rt.ebs.cryptosdk.core.resources.RawResourceProvider
import ru.rt.ebs.cryptosdk.core.storage.file.DefaultFileManager
import ru.rt.ebs.cryptosdk.core.storage.file.FileManagerConfig
import ru.rt.ebs.cryptosdk.core.storage.file.IFileManager
import ru.rt.ebs.cryptosdk.core.storage.file.SecureFileRewriter
import ru.rt.ebs.cryptosdk.core.storage.keystore.DefaultStorageRegistry
import ru.rt.ebs.cryptosdk.core.storage.keystore.StorageRegistry

internal class StorageProvider : IStorageModule {
    override fun createResourceManager(context: Context): RawResourceProvider {
        return ContextRawResourceProvider(context)
    }

    override fun createFileManager(context: Context, config: FileManagerConfig): IFileManager {
        // Each file manager gets its own rewriter. The config is passed through unchanged;
        // StorageModule always disables external storage.
        return DefaultFileManager(context, config, SecureFileRewriter())
    }

    override fun createKeyStorageManager(context: Context): StorageRegistry {
        return DefaultStorageRegistry(context)
    }

}
