/*
 * Bundles a title, a message, a link, a button label and a prohibMode flag into a Parcelable. Any
 * of the four strings may be null. writeToParcel and createFromParcel handle the fields in the
 * same order, so reordering one side breaks the other.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

data class UpdateApplicationWarning(
    val title: String?,
    val message: String?,
    val prohibMode: Boolean,
    val url: String?,
    val buttonName: String?
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        // The flag is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // non-zero value as true.
        parcel.writeInt(if (prohibMode) 1 else 0)
        parcel.writeString(url)
        parcel.writeString(buttonName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateApplicationWarning> = object : Parcelable.Creator<UpdateApplicationWarning> {
            override fun createFromParcel(parcel: Parcel): UpdateApplicationWarning {
                val updateApplicationWarning = UpdateApplicationWarning(
                    title = parcel.readString(),
                    message = parcel.readString(),
                    prohibMode = parcel.readInt() != 0,
                    url = parcel.readString(),
                    buttonName = parcel.readString()
                )
                return updateApplicationWarning
            }

            override fun newArray(size: Int): Array<UpdateApplicationWarning?> {
                return arrayOfNulls(size)
            }
        }
    }
}
