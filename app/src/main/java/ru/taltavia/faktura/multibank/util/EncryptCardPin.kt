/*
 * Turns a PIN into an RSA-encrypted PIN block. The PIN and the card token are each formatted to 16
 * hex digits, parsed as hex numbers and XORed. The result is padded back to 16 digits, turned into
 * 8 bytes and encrypted with a public key decoded from a hex X.509 string. The ciphertext comes
 * back as uppercase hex.
 */
package ru.taltavia.faktura.multibank.util

import com.google.android.gms.common.util.Hex
import java.math.BigInteger
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * Шифрует PIN-блок (PIN xor идентификатор карты) открытым RSA-ключом.
 */
class EncryptCardPin {
    companion object {
        @JvmStatic
        @Throws(Exception::class)
        fun encrypt(publicKey: String, identityCardToken: String, pin: String): String {
            // Both formatted strings must be valid hex or BigInteger throws NumberFormatException,
            // so the PIN and card token may hold only hex digits.
            val hexPin = BigInteger(getPinHex(pin), 16)
            val cardIDDecimal = BigInteger(getCardID(identityCardToken), 16)
            val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
            val publicK: PublicKey = getPublicKey(publicKey)
            cipher.init(Cipher.ENCRYPT_MODE, publicK)
            return Hex.bytesToStringUppercase(cipher.doFinal(Hex.stringToBytes(getPinBlockHexString(hexPin, cardIDDecimal))))
        }

        private const val CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding"

        /**
         * "0" + длина PIN + PIN + заполнитель "F" до 16 символов
         */
        private fun getPinHex(pin: String): String {
            // For PIN 1234 this gives 041234FFFFFFFFFF.
            return ("0" + pin.length + pin).padEnd(16, 'F')
        }

        /**
         * Идентификатор карты, приведённый к 12 символам (короткий дополняется нулями в начале,
         * у длинного берутся 12 символов перед последним), с префиксом "0000"
         */
        private fun getCardID(identityCardToken: String): String {
            var tempCardToken = identityCardToken
            if (tempCardToken.length < 12) {
                tempCardToken = tempCardToken.padStart(12, '0')
            } else if (tempCardToken.length > 12) {
                // For token 1234567890123456 this keeps indices 3 to 14, giving 456789012345.
                tempCardToken = tempCardToken.subSequence(tempCardToken.length - 13, tempCardToken.length - 1).toString()
            }
            return "0000$tempCardToken"
        }

        /**
         * PIN xor идентификатор карты в hex, дополненный нулями до 16 символов
         */
        private fun getPinBlockHexString(pinHex: BigInteger, cardID: BigInteger): String {
            // toString(16) drops leading zeros, so the padding restores the full 16 digits, 8
            // bytes, before encryption.
            return pinHex.xor(cardID).toString(16).padStart(16, '0')
        }

        private fun getPublicKey(publicKey: String): PublicKey {
            val publicBytes = Hex.stringToBytes(publicKey)
            val keySpec = X509EncodedKeySpec(publicBytes)
            val keyFactory = KeyFactory.getInstance("RSA")
            return keyFactory.generatePublic(keySpec)
        }
    }
}
