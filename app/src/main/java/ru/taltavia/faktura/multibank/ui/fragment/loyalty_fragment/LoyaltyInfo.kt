/*
 * Holds the Link entries that Gson reads from the JSON "links" field.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loyalty_fragment

import com.google.gson.annotations.SerializedName

data class LoyaltyInfo(
    @SerializedName("links")
    val links: List<Link>
)
