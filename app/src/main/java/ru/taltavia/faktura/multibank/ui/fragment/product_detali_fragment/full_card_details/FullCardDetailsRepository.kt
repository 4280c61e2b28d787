/*
 * Builds the request maps for the two encrypted card-data API calls and returns the encrypted
 * payload string from each response. Each map starts from ApiProvider.generateCommonInfo() and
 * adds the selected bank id, the account id, auxInfoCode and the client public key under "cliPub".
 * The ApiFullCardDetails call then runs, any non-zero result code goes to ErrorHandler, and the
 * response object is cast to FullCardDetailsResponse.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details

import javax.inject.Inject

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.FullCardDetailsResponse
import ru.taltavia.faktura.multibank.network.ApiFullCardDetails
import ru.taltavia.faktura.multibank.network.ApiProvider

class FullCardDetailsRepository @Inject constructor(private val api: ApiFullCardDetails) {

    suspend fun getCvvEncodedString(
            accountId: String,
            auxInfoCode: String,
            cliPub: String): String? {
        val map = ApiProvider.generateCommonInfo().apply {
            put("bankId", BanksHelper.getSelectedBankId().toString())
            put("accountId", accountId)
            put("auxInfoCode", auxInfoCode)
            put("cliPub", cliPub)
        }

        val apiResponse = api.getCardCvv(map)

        // On failure the raw response is passed to ErrorHandler.processErrors; if that call
        // returns rather than throws, the cast below still runs.
        if (apiResponse.resultCode != 0) {
            ErrorHandler.processErrors(apiResponse.raw)
        }
        // The cast assumes the response object is a FullCardDetailsResponse. encryptedCardDetails
        // may be null, as the String? return type allows.
        val response = apiResponse.`object` as FullCardDetailsResponse

        return response.encryptedCardDetails
    }

    suspend fun getCardPanExpDateEncodedString(
            accountId: String,
            auxInfoCode: String,
            cliPub: String,
            otpCode: String?): String? {

        val map = ApiProvider.generateCommonInfo().apply {
            put("bankId", BanksHelper.getSelectedBankId().toString())
            put("accountId", accountId)
            put("auxInfoCode", auxInfoCode)
            put("cliPub", cliPub)
            // verificationCode is added only when an OTP is given, so callers without one send no
            // such key.
            otpCode?.let { put("verificationCode", it) }
        }

        val apiResponse = api.getCardPanExpDate(map)

        if (apiResponse.resultCode != 0) {
            ErrorHandler.processErrors(apiResponse.raw)
        }
        val response = apiResponse.`object` as FullCardDetailsResponse

        return response.encryptedCardDetails
    }
}
