/*
 * Gson-mapped, parcelable details of a subscription: trade and legal names, terms, purpose,
 * message and status. Every field is nullable and defaults to null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Only redirectUrl and fromWhere are var, so these two can be changed after parsing.
 */
@Parcelize
data class SubscriptionInfo(
    @SerializedName("tradeName")
    val tradeName: String? = null,
    @SerializedName("legalName")
    val legalName: String? = null,
    @SerializedName("redirectUrl")
    var redirectUrl: String? = null,
    @SerializedName("termsText")
    val termsText: String? = null,
    @SerializedName("purpose")
    val purpose: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("status")
    val status: Status? = null,
    @SerializedName("fromWhere")
    var fromWhere: FromWhere? = null,
) : Parcelable
