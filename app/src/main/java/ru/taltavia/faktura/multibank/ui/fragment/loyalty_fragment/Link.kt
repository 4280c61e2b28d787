/*
 * Gson maps the JSON keys title and url onto describe and link.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import com.google.gson.annotations.SerializedName

data class Link(@SerializedName("title") val describe: String,
                @SerializedName("url") val link: String)
