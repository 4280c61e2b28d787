package ru.rt.ebs.cryptosdk.core.token.exchange.model

import com.google.gson.annotations.SerializedName

/**
 * Reply of the consumer's token exchange.
 */
data class ResVrfResponse(
    @SerializedName("token")
    val token: String = ""
)
