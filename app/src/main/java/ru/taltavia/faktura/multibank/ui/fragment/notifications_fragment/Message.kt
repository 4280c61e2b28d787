/*
 * Gson-mapped message whose date comes from the "dateS" key; all three fields are nullable and
 * default to null.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Message(
    @SerializedName("dateS")
    val date: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("category")
    val category: Category? = null,
) : Parcelable
