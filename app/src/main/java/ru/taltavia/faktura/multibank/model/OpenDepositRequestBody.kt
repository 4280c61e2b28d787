/*
 * Gson request body for opening a deposit, carrying a verification code, the chosen deposit
 * options and an info block.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

/**
 * info defaults to InfoObjectForBody.newInstance(code), so unless it is given explicitly it is
 * built from the same code passed here.
 */
data class OpenDepositRequestBody(
    @SerializedName("verificationCode")
    val code: String? = null,
    @SerializedName("requestObject")
    val requestObject: RequestObject? = null,
    @SerializedName("info")
    val info: InfoObjectForBody = InfoObjectForBody.newInstance(code)
) {
    /**
     * Deposit options serialized under requestObject; every field is nullable.
     */
    data class RequestObject(
        @SerializedName("agreement")
        val agreement: String? = null,
        @SerializedName("productId")
        val productId: Long? = null,
        @SerializedName("capitalization")
        val capitalization: String? = null,
        @SerializedName("terms")
        val terms: List<DepositOpenServiceForm.Term>? = null,
        @SerializedName("period")
        val period: String? = null,
        @SerializedName("officeId")
        val officeId: Long? = null
    )
}
