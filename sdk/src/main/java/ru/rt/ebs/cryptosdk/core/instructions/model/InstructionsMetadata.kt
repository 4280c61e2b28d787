/*
 * Gson fills these fields from the JSON keys urlinstruction, checksum and version, and version
 * stays private to the class.
 */
package ru.rt.ebs.cryptosdk.core.instructions.model

import com.google.gson.annotations.SerializedName

internal data class InstructionsMetadata(

    @SerializedName("urlinstruction")
    val url: String,

    @SerializedName("checksum")
    val checksum: String,

    @SerializedName("version")
    private val version: String
)
