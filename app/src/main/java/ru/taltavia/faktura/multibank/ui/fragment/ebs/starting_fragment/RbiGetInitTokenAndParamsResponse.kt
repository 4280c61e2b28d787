/*
 * Holds the response that Gson maps from JSON, with endpoint URIs, tokens, the sid, the official
 * bank name, certificate strings and instructions. Each field reads the JSON key of the same name.
 * The useQuestionnaires flag travels with this data.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.starting_fragment

import com.google.gson.annotations.SerializedName

data class RbiGetInitTokenAndParamsResponse(
    @SerializedName("adapterApiUri")
    val adapterApiUri: String,
    @SerializedName("consumerApiToken")
    val consumerApiToken: String,
    @SerializedName("consumerApiUri")
    val consumerApiUri: String,
    @SerializedName("officialBankName")
    val officialBankName: String,
    @SerializedName("sid")
    val sid: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("useQuestionnaires")
    val useQuestionnaires: Boolean,
    @SerializedName("certificates")
    val certificates: ArrayList<String>,
    @SerializedName("instructions")
    val instructions: List<Instruction>
) {
    /**
     * One instruction: a title that may be null, followed by its list of text strings.
     */
    data class Instruction(
        @SerializedName("title")
        val title: String?,
        @SerializedName("texts")
        val texts: List<String>
    )
}
