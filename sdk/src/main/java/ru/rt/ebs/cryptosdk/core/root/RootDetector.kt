/*
 * Checks the device for signs of root and returns the code of the first check that matches, or 0
 * when none does. The checks run in a fixed order: build tags, su and magisk files in known binary
 * directories, a writable system mount, then running which su from three locations. The file and
 * mount checks treat an exception as a match, while a failure running which counts as no match.
 */
package ru.rt.ebs.cryptosdk.core.root

import android.os.Build
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger
import java.io.BufferedReader
import java.io.File
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Scanner

internal class RootDetector : RootChecker {

    /**
     * For example, a build whose tags contain test-keys returns 1 without touching the file
     * system. A device with clean tags but /sbin/su present returns 2. All three which paths
     * return 5.
     */
    override fun getRootAvailable(): Int {
        return when {
            Build.TAGS != null && Build.TAGS.contains("test-keys") -> 1
            existsInBinaryPaths("su") -> 2
            existsInBinaryPaths("magisk") -> 9
            hasRwSystemMount() -> 3
            isSuExecutable("/system/xbin/which") -> 5
            isSuExecutable("/system/bin/which") -> 5
            isSuExecutable("which") -> 5
            else -> 0
        }
    }

    private fun existsInBinaryPaths(path: String): Boolean =
        try {
            // File(dir, name) joins each directory with the name, so /cache and /dev are searched
            // as /cache/su and /dev/su.
            BINARY_PATHS.any {
                File(it, path).exists()
            }
        } catch (e: Exception) {
            EbsLogger.error(e)
            true
        }

    @Suppress("ControlFlowWithEmptyBody")
    private fun isSuExecutable(path: String): Boolean {
        var process: Process? = null
        var bufferedReader: BufferedReader? = null
        try {
            // выполняем поиск su через which и проверяем, есть ли вывод
            process = Runtime.getRuntime().exec(arrayOf(path, "su"))
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            if (bufferedReader.readLine() != null) return true
        } catch (_: Exception) {
            /* ignored */
        } finally {
            // The reader and the process are closed in separate try blocks, so a failure closing
            // one still lets the other be cleaned up.
            try {
                bufferedReader?.close()
            } catch (_: Exception) {
                /* ignored */
            }
            try {
                process?.destroy()
            } catch (_: Exception) {
                /* ignored */
            }
        }
        return false
    }

    private fun hasRwSystemMount(): Boolean {
        var mountLines: List<String>? = null
        var stream: InputStream? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("mount")
            stream = process.inputStream
            // The \A delimiter makes Scanner return the whole stream as one token. Empty output
            // throws, which leaves mountLines null and the result false.
            val propVal: String = Scanner(stream).useDelimiter("\\A").next()
            mountLines = propVal.split("\n")
        } catch (_: Exception) {
            /* ignored */
        } finally {
            try {
                stream?.close()
            } catch (_: Exception) {
                /* ignored */
            }
            try {
                process?.destroy()
            } catch (_: Exception) {
                /* ignored */
            }
        }
        // An exception while parsing the mount lines is treated as finding a writable mount.
        return try {
            findRwMount(mountLines)
        } catch (e: Exception) {
            EbsLogger.error(e)
            true
        }
    }

    private fun findRwMount(mountLines: List<String>?): Boolean {
        if (mountLines.isNullOrEmpty())
            return false
        for (line in mountLines) {
            // Handles two line shapes. In the shape "device mountpoint type options", fields 1 and
            // 3 are read. In the shape "/dev/block/dm-0 on /system type ext4 (rw,seclabel)",
            // fields 2 and 5 are read, and the brackets are trimmed, giving rw and returning true.
            val args = line.split(" ")
            if (args.size < 4)
            // mount строка должна всегда содержать не меньше 4 участков
                continue
            val mountPoint = args[1]
            val mountOptions = args[3]
            // The mount point must equal a listed directory, ignoring case, so a subdirectory such
            // as /system/app does not match.
            if (SYSTEM_DIRS.any { mountPoint.equals(it, true) })
                for (option in mountOptions.split(","))
                    if (option.equals("rw", true))
                        return true
            if (args.size < 6)
                continue
            val mountPoint2 = args[2]
            val mountOptions2 = args[5]
            if (!SYSTEM_DIRS.any { mountPoint2.equals(it, true) })
                continue
            for (option in mountOptions2.trim('(', ')').split(","))
                if (option.equals("rw", true))
                    return true
        }
        return false
    }

    private companion object {

        private val BINARY_PATHS = arrayOf(
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache",
            "/data",
            "/dev",
        )

        private val SYSTEM_DIRS = arrayOf(
            "/system",
            "/system/bin",
            "/system/sbin",
            "/system/xbin",
            "/vendor/bin",
            "/sbin",
            "/etc",
        )
    }
}
