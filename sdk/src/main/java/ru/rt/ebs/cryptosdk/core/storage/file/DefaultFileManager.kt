/*
 * Resolves directories and files either under the public Downloads directory or, with external
 * storage off, under the app's cache and files directories. It offers lookup, rewrite and delete
 * on them. A blank dirName selects the base directory itself (Downloads, or cacheDir internally),
 * while a named directory goes under Downloads or filesDir. getFile creates missing directories
 * and optionally the file. rewriteFile and deleteFile resolve without creating anything, and they
 * turn any Exception into a logged false.
 */
package ru.rt.ebs.cryptosdk.core.storage.file

import android.content.Context
import android.os.Environment
import java.io.File
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger

/**
 * Class for working with files in the public Downloads directory or in the app's own storage
 */
internal class DefaultFileManager(private val context: Context, private val configurator: FileManagerConfig, private val fileRewriter: FileRewriter) : IFileManager {

    override fun getDirectory(dirName: String, isCreateIfNotExists: Boolean) : File {
        return if (configurator.isUseExternalStorage) {
            (if (dirName.isBlank())
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dirName))
                .apply {
                    if (exists().not() && isCreateIfNotExists)
                        // The result of mkdirs is ignored, so the returned File may still not
                        // exist if creation fails.
                        mkdirs()
                }
        } else {
            (if (dirName.isBlank())
                context.cacheDir
            else File(context.filesDir, dirName))
                .apply {
                    if (exists().not() && isCreateIfNotExists)
                        mkdirs()
                }
        }
    }

    /**
     * Passing isCreateIfNotExists=true creates the file empty when it is missing; an existing file
     * is kept as it is.
     */
    override fun getFile(fileName: String, dirName: String, isCreateIfNotExists: Boolean) =
        resolveFile(fileName, dirName, true, isCreateIfNotExists)

    override fun rewriteFile(fileName: String, dirName: String) : Boolean {
        return try {
            // With both flags false, nothing is created, so SecureFileRewriter returns false for a
            // missing file instead of creating it.
            fileRewriter.rewrite(resolveFile(fileName, dirName, false, false))
        } catch (t: Exception){
            EbsLogger.error(t)
            false
        }
    }

    override fun deleteFile(fileName: String, dirName: String) : Boolean {
        return try {
            val file = resolveFile(fileName, dirName, false, false)
            // A missing file yields false without calling delete. Otherwise the result is delete's
            // own success flag.
            if (file.exists()) {
                file.delete()
            } else false
        } catch (t: Exception){
            EbsLogger.error(t)
            false
        }
    }

    /**
     * isCheckDirs controls directory creation; isCreateIfNotExists controls creating the file
     * itself when it is missing.
     */
    private fun resolveFile(fileName: String, dirName: String, isCheckDirs: Boolean, isCreateIfNotExists: Boolean): File {
        // This is the same directory choice as getDirectory, with isCheckDirs in place of
        // isCreateIfNotExists. For example, internal storage with dirName "keys" gives
        // filesDir/keys, while dirName "" gives cacheDir.
        val dir = if (configurator.isUseExternalStorage) {
            (if (dirName.isBlank())
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            else File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), dirName))
                .apply {
                    if (exists().not() && isCheckDirs)
                        mkdirs()
                }
        } else {
            (if (dirName.isBlank())
                context.cacheDir
            else File(context.filesDir, dirName))
                .apply {
                    if (exists().not() && isCheckDirs)
                        mkdirs()
                }
        }

        // A missing file is created empty; createNewFile() leaves an existing one untouched
        return File(dir, fileName).apply {
            if (isCreateIfNotExists) {
                // getFile passes isCheckDirs true, so the parent directory has been created before
                // this call; if the parent were absent, createNewFile would throw IOException.
                createNewFile()
            }
        }
    }
}
