/*
 * Lets callers open a named raw resource as an input stream.
 */
package ru.rt.ebs.cryptosdk.core.resources

import java.io.InputStream

interface RawResourceProvider {
    fun openRawResource(resName: String) : InputStream
}
