/*
 * Overwrites an existing file from offset zero with random 8 KiB blocks, continuing past its
 * original end. It returns false without touching a missing file.
 */
package ru.rt.ebs.cryptosdk.core.storage.file

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.security.SecureRandom

class SecureFileRewriter : FileRewriter {
    @Throws(IOException::class)
    override fun rewrite(file: File): Boolean {
        if (!file.exists()) return false

        val seed = SecureRandom()
        // generateSeed only sizes the buffer here; nextBytes refills it before every write.
        val buffer = seed.generateSeed(8 * 1024)
        val size = file.length() / buffer.size + 1

        // Overwrite the whole file (and a bit past its end) with random blocks
        RandomAccessFile(file, "rw").use { f ->
            f.seek(0)
            // The range is inclusive, so there are size + 1 writes. For example, a 10000-byte file
            // gives size = 10000 / 8192 + 1 = 2, so three blocks are written, 24576 bytes in all.
            for (i in 0..size) {
                seed.nextBytes(buffer)
                f.write(buffer)
            }
        }

        return true
    }
}
