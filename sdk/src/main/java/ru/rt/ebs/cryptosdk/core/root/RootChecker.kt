/*
 * Abstracts a device root check whose result is an integer code.
 */
package ru.rt.ebs.cryptosdk.core.root

internal interface RootChecker {
    fun getRootAvailable(): Int
}
