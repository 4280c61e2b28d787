package ru.taltavia.faktura.multibank.util

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Список значений Long, передаваемый через Parcelable.
 */
@Parcelize
data class LongList(
    @SerializedName("list")
    val list: List<Long>? = null
) : Parcelable
