/*
 * Contract that StorageModule calls to build its resource, file and key storage managers from an
 * Android Context; StorageProvider supplies the concrete instances.
 */
package ru.rt.ebs.cryptosdk.core.storage.di

import android.content.Context
import ru.rt.ebs.cryptosdk.core.resources.RawResourceProvider
import ru.rt.ebs.cryptosdk.core.storage.file.FileManagerConfig
import ru.rt.ebs.cryptosdk.core.storage.file.IFileManager
import ru.rt.ebs.cryptosdk.core.storage.keystore.StorageRegistry

interface IStorageModule {
    fun createResourceManager(context: Context): RawResourceProvider
    fun createFileManager(context: Context, config: FileManagerConfig): IFileManager
    fun createKeyStorageManager(context: Context): StorageRegistry
}
