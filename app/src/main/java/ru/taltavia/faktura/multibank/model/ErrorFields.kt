/*
 * Holds an error's title, text, share value and button labels, mapped by Gson from JSON keys of
 * the same names.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ErrorFields (
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("share")
    var share: String? = null,
    @SerializedName("buttons")
    var buttons: ArrayList<String> = ArrayList()
)
