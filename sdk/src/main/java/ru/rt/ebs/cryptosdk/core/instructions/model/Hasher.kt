/*
 * Contract for turning a byte array into a hash string through a suspending call.
 */
package ru.rt.ebs.cryptosdk.core.instructions.model

internal interface Hasher {

    suspend fun computeHash(bytes: ByteArray): String
}
