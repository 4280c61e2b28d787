package ru.rt.ebs.cryptosdk.core.storage.file

import java.io.File

/**
 * Files of the SDK in app storage (or the public Downloads directory).
 */
interface IFileManager {
    fun getDirectory(dirName: String, isCreateIfNotExists: Boolean): File
    fun getFile(fileName: String, dirName: String, create: Boolean = false): File
    fun rewriteFile(fileName: String, dirName: String): Boolean
    fun deleteFile(fileName: String, dirName: String): Boolean
}
