/*
 * Gson-mapped settings. The JSON key rbiId fills bankId, and Serializable allows Java
 * serialization.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RbiSettingsTO(
    @SerializedName(value = "iss")
    val iss: String,
    @SerializedName(value = "rbiId")
    val bankId: String,
    @SerializedName(value = "urlMobile")
    val urlMobile: String
) : Serializable
