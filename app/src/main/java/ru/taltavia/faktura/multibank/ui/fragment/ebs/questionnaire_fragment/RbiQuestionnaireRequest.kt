/*
 * Gson request body for the questionnaire that pairs an Info header with a RequestObject of
 * answers. Each SerializedName value sets the JSON key for its field.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment

import com.google.gson.annotations.SerializedName

data class RbiQuestionnaireRequest(
        @SerializedName("info")
        val info: Info,
        @SerializedName("requestObject")
        var requestObject: RequestObject
) {

    /**
     * The four maps start empty and are mutable, so callers can add cookies and boolean answers by
     * string key after building the object. An untouched map is written as an empty JSON object.
     */
    data class RequestObject(
            @SerializedName("applicationCode")
            var applicationCode: String,

            @SerializedName("cookie")
            var cookie: MutableMap<String, String> = mutableMapOf(),

            @SerializedName("confirmationPersonalDataResult")
            val confirmationPersonalDataResult: MutableMap<String, Boolean> = mutableMapOf(),

            @SerializedName("questionnaireResult")
            val questionnaireResult: MutableMap<String, Boolean> = mutableMapOf(),

            @SerializedName("questionnaireIncomeDetailsResult")
            val questionnaireIncomeDetailsResult: MutableMap<String, Boolean> = mutableMapOf()
    )

    /**
     * Each field is a non-null String with no default, so every value must be given when the
     * header is built.
     */
    data class Info(
            @SerializedName("appver")
            val appver: String,
            @SerializedName("locale")
            val locale: String,
            @SerializedName("reqId")
            val reqId: String,
            @SerializedName("sure")
            val sure: String,
            @SerializedName("logFlowId")
            val logFlowId: String
    )
}
