/*
 * Opens a raw resource from the app's own package by name, after looking up its numeric id.
 */
package ru.rt.ebs.cryptosdk.core.resources

import android.content.Context

import java.io.InputStream

internal class ContextRawResourceProvider(
    private val context: Context
): RawResourceProvider {
    override fun openRawResource(resName: String): InputStream {
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException.
        val identity = context.resources.getIdentifier(resName, "raw", context.packageName)
        return context.resources.openRawResource(identity)
    }
}
