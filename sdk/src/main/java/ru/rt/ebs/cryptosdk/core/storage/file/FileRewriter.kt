/*
 * Rewrite contract used by DefaultFileManager.rewriteFile; IOException may propagate.
 */
package ru.rt.ebs.cryptosdk.core.storage.file

import java.io.File
import java.io.IOException

interface FileRewriter {

    @Throws(IOException::class)
    fun rewrite(file: File) : Boolean

}
