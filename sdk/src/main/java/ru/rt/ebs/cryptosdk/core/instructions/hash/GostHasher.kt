package ru.rt.ebs.cryptosdk.core.instructions.hash

import java.math.BigInteger
import java.security.MessageDigest
import ru.rt.ebs.cryptosdk.core.instructions.model.Hasher

/**
 * ГОСТ-хэш
 */
internal class GostHasher : Hasher {

    /**
     * Вычисляет ГОСТ-хэш из [bytes]
     *
     * @param bytes - байт-код, по которому вычисляется хэш
     */
    override suspend fun computeHash(bytes: ByteArray): String {
        // Both the algorithm and the JCSP provider are named explicitly. If JCSP is not
        // registered, getInstance throws.
        val messageDigest = MessageDigest.getInstance("GOST3411_2012_512", "JCSP")
        messageDigest.update(bytes)
        val digest = messageDigest.digest()
        // Uses signum 1 so the digest is read as unsigned. Leading zero bytes are dropped, so the
        // hex can be shorter than 128 characters. For example, digest 00 0A gives "A".
        return BigInteger(1, digest).toString(16).uppercase()
    }
}
