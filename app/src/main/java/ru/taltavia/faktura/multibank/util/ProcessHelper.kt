/*
 * Tells whether code runs in the app's main process by comparing the package name, which is the
 * default name of the main process, with the current process name.
 */
package ru.taltavia.faktura.multibank.util

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.os.Build

class ProcessHelper {

    @SuppressLint("PrivateApi")
    fun isMainProcess(context: Context): Boolean {
        return context.packageName == getProcessName()
    }

    @SuppressLint("PrivateApi")
    private fun getProcessName(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        // Before API 28 there is no public getter, so the hidden static method is called by
        // reflection.
        return Class.forName("android.app.ActivityThread")
            .getDeclaredMethod("currentProcessName")
            .invoke(null) as String
    }
}
