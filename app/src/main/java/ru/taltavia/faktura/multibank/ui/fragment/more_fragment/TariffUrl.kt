/*
 * Carries one tariff URL through a Parcel: writeToParcel writes the string and CREATOR reads it
 * back, with a null string failing on the !! assertion.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment

import android.os.Parcel
import android.os.Parcelable

data class TariffUrl(val url: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TariffUrl> = object : Parcelable.Creator<TariffUrl> {
            override fun createFromParcel(`in`: Parcel): TariffUrl = TariffUrl(`in`.readString()!!)
            override fun newArray(size: Int): Array<TariffUrl?> = arrayOfNulls(size)
        }
    }
}
