/*
 * Fetches a card's CVV, or its PAN and expiry, as encrypted payloads and decrypts them on the
 * device. Each call opens a GetCardDataCryptoSession and sends that session's ephemeral public key
 * through FullCardDetailsRepository. It then parses the returned JWE into a SecureJson with the
 * same session and copies the needed fields out as plain strings. After that it clears the secure
 * objects and the session.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import javax.inject.Inject

import ru.taltavia.cs.cam_rs.crypto.session.GetCardDataCryptoSession
import ru.taltavia.cs.cam_rs.crypto.session.cmn.CryptoSessionDefault
import ru.taltavia.cs.cam_rs.crypto.session.cmn.SecureB64u
import ru.taltavia.cs.cam_rs.crypto.session.cmn.SecureJson
import ru.taltavia.cs.cam_rs.crypto.session.cmn.SecureString
import ru.taltavia.faktura.multibank.model.PanExpDateModel
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.exception.CreateEphemeralPublicKeyException
import ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.exception.GetSecretPayloadDataException

class FullCardDetailsInteractor @Inject constructor(private val repository: FullCardDetailsRepository) {

    /**
     * Returns the decrypted CVV. Failures while setting up the session surface as
     * CreateEphemeralPublicKeyException, and failures while parsing or reading the field surface
     * as GetSecretPayloadDataException. Exceptions from the repository call propagate unwrapped.
     */
    suspend fun getCvv(accountId: String, auxInfoCode: String): String {

        val ephemeralKeyPublicInB64u: SecureB64u
        val getCardDataCryptoSession: GetCardDataCryptoSession

        //create session
        try {
            // A new session is built on every call, so each request carries its own exported key,
            // and this same object is needed again below to parse the reply.
            getCardDataCryptoSession = GetCardDataCryptoSession(CryptoSessionDefault(), "faktura")
            // 2. Extract ephemeral public key for this session
            ephemeralKeyPublicInB64u = getCardDataCryptoSession.exportEphemeralPublicKeyAsJwkInB64u()
        } catch (e: Exception) {
            throw CreateEphemeralPublicKeyException(e)
        }

        // The exported key is sent as a plain string; the encrypted reply that comes back is
        // parsed with the session created above.
        val encryptedCardDetailsString = repository.getCvvEncodedString(
                accountId, auxInfoCode, ephemeralKeyPublicInB64u.toInsecureString())

        val encryptedCardDetails: SecureJson
        val encryptedCvv: SecureString
        //get CVV
        try {
            // 1. Parse JWE Json as clearable collection
            val encryptedCardDetailsSecure = SecureString.copy(encryptedCardDetailsString)
            encryptedCardDetails = getCardDataCryptoSession.parseJwe(encryptedCardDetailsSecure)

            // 2. decode cvv
            encryptedCvv = encryptedCardDetails.map["cvc2"] as SecureString
        } catch (e: Exception) {
            throw GetSecretPayloadDataException(e)
        }
        // The plain copy is taken first because clear() is called on the SecureString it comes
        // from right after.
        val encryptedCvvValue = encryptedCvv.toInsecure()

        // Clear secure content from memory.
        encryptedCvv.clear()
        encryptedCardDetails.clear()
        ephemeralKeyPublicInB64u.clear()
        getCardDataCryptoSession.clear()

        return encryptedCvvValue
    }

    /**
     * Returns the PAN and expiry formatted for display. otpCode is handed to the repository, which
     * sends it only when it is non-null. Errors are wrapped in the same two stages as getCvv.
     */
    suspend fun getCardPanExpDate(accountId: String, auxInfoCode: String, otpCode: String?): PanExpDateModel {

        val ephemeralKeyPublicInB64u: SecureB64u
        val getCardDataCryptoSession: GetCardDataCryptoSession

        //create session
        try {
            getCardDataCryptoSession = GetCardDataCryptoSession(CryptoSessionDefault(), "faktura")
            ephemeralKeyPublicInB64u = getCardDataCryptoSession.exportEphemeralPublicKeyAsJwkInB64u()
        } catch (e: Exception) {
            throw CreateEphemeralPublicKeyException(e)
        }

        val encryptedCardDetailsString = repository.getCardPanExpDateEncodedString(
                accountId, auxInfoCode, ephemeralKeyPublicInB64u.toInsecureString(), otpCode)

        val encryptedCardDetails: SecureJson
        val encryptedPan: SecureString
        val encryptedExpDate: SecureString

        //get PAN and expDate
        try {
            val encryptedCardDetailsSecure = SecureString.copy(encryptedCardDetailsString)
            encryptedCardDetails = getCardDataCryptoSession.parseJwe(encryptedCardDetailsSecure)
            // Both "pan" and "expDate" must be present as SecureString values, or the cast throws
            // inside the try.
            encryptedPan = encryptedCardDetails.map["pan"] as SecureString
            encryptedExpDate = encryptedCardDetails.map["expDate"] as SecureString
        } catch (e: Exception) {
            throw GetSecretPayloadDataException(e)
        }
        val panValue = encryptedPan.toInsecure()
        val expDateValue = encryptedExpDate.toInsecure()

        //check correctness pan and expDate
        if ((expDateValue.length < 6 || panValue.length < 16)) {
            encryptedExpDate.clear()
            encryptedPan.clear()
            encryptedCardDetails.clear()
            ephemeralKeyPublicInB64u.clear()
            getCardDataCryptoSession.clear()
            throw Exception("Incorrect number of characters in pan or expDate.")
        }
        val result = PanExpDateModel(getFormattedPan(panValue), getFormattedExpDate(expDateValue))

        encryptedExpDate.clear()
        encryptedPan.clear()
        encryptedCardDetails.clear()
        ephemeralKeyPublicInB64u.clear()
        getCardDataCryptoSession.clear()

        return result
    }

    /**
     * Splits the PAN into groups of four and keeps all remaining characters in the last group. For
     * example, "1234567812345678" gives "1234 5678 1234 5678", and a 19-character PAN leaves 7
     * characters in the last group.
     */
    private fun getFormattedPan(pan: String): String =
            pan.substring(0, 4) + " " +
            pan.substring(4, 8) + " " +
            pan.substring(8, 12) + " " +
            pan.substring(12, pan.length)

    /**
     * Reads characters 4–5 as the month and 2–3 as the year, ignoring the first two and anything
     * past the sixth, so "abcdef" becomes "ef/cd".
     */
    private fun getFormattedExpDate(expDate: String): String {
        val month = expDate.substring(4, 6)
        val year = expDate.substring(2, 4)
        return "$month/$year"
    }
}
