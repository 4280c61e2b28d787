/*
 * JSON model for the remote context menu, in which choice2 and choice3 may be absent; BalloonMaker
 * reads these fields through componentN in this declared order.
 */
package ru.taltavia.faktura.multibank.ui

import com.google.gson.annotations.SerializedName

data class ContextMenuData(
        @SerializedName("shouldShow")
        val shouldShow: Boolean = false,
        @SerializedName("title")
        val title: String = "",
        @SerializedName("choice1")
        val choice1: String = "",
        @SerializedName("choice2")
        val choice2: String? = null,
        @SerializedName("choice3")
        val choice3: String? = null
)
