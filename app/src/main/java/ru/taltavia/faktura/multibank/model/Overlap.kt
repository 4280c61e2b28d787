/*
 * A parcelable PaymentItem built only from text fields and a URL, with no id and no form fragment.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment

/**
 * title defaults to describe, so getName shows the description when no title is given; subcategory
 * defaults to an empty string and feeds getTypeName.
 */
class Overlap(val describe: String?, val url: String?,
              val describeSecond: String? = null, val subcategory: String? = "",
              val title: String? = describe) : PaymentItem {

    /**
     * Reads the five strings in exactly the order writeToParcel writes them; reordering either
     * side silently swaps fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun getName(): String {
        return title ?: ""
    }

    override fun getTypeName(): String {
        return subcategory ?: ""
    }

    override fun getId(): String? {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(describe)
        dest.writeString(url)
        dest.writeString(describeSecond)
        dest.writeString(subcategory)
        dest.writeString(title)
    }

    override fun getFormFragment(): Fragment? {
        return null
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<Overlap> {
        override fun createFromParcel(source: Parcel): Overlap {
            return Overlap(source)
        }

        override fun newArray(size: Int): Array<Overlap?> {
            return arrayOfNulls(size)
        }
    }
}
