package ru.taltavia.faktura.multibank.util.root

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject

/**
 * Judges a device rooted when its build is signed with test keys, an "su" binary lies on one of
 * the usual paths, or a known root manager is installed.
 */
class RootCheckerImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : RootChecker {

    override fun isRooted(): Boolean = hasTestKeys() || hasSuBinary() || hasRootManager()

    private fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun hasSuBinary(): Boolean = SU_PATHS.any { File(it, "su").exists() }

    private fun hasRootManager(): Boolean = ROOT_PACKAGES.any {
        try {
            context.packageManager.getPackageInfo(it, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin", "/system/xbin", "/sbin", "/system/sd/xbin", "/system/bin/failsafe",
            "/data/local/xbin", "/data/local/bin", "/data/local", "/su/bin"
        )
        val ROOT_PACKAGES = listOf(
            "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.koushikdutta.superuser",
            "com.noshufou.android.su", "com.thirdparty.superuser", "com.yellowes.su"
        )
    }
}
