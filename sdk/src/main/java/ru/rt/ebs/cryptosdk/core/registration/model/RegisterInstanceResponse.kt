package ru.rt.ebs.cryptosdk.core.registration.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of RegUnit: the KPM program id of this installation.
 */
data class RegisterInstanceResponse(
    @SerializedName("kpm_program_id")
    val programId: String = ""
)
