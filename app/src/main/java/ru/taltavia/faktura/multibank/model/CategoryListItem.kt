/*
 * Models the rows of a category list: a Title heading or a Category entry read from JSON, both
 * sharing a clickable flag. Category can also be written to a Parcel and rebuilt from it field by
 * field.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

sealed class CategoryListItem {
    /**
     * Lives in the base class, so it is outside the data-class equals and copy and is never
     * written to the parcel; a Category rebuilt from a parcel has it false.
     */
    var clickable: Boolean = false

    data class Title(
        val text: String? = null
    ) : CategoryListItem()

    data class Category(
        @SerializedName("code") var code: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("icon") val icon: Icon? = null,
        @SerializedName("description") val description: String? = null,
        @SerializedName("startDate") val startDate: String? = null,
        @SerializedName("endDate") val endDate: String? = null
    ) : CategoryListItem() , Serializable, Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(name)
            // An int of 0 or 1 goes before the icon so the reader knows whether icon data follows.
            if (icon == null){
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                icon.writeToParcel(parcel, flags)
            }
            parcel.writeString(description)
            parcel.writeString(startDate)
            parcel.writeString(endDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Category> {
            /**
             * Reads in exactly the order writeToParcel writes; when the flag is 0 the icon is null
             * and no icon data is read.
             */
            override fun createFromParcel(parcel: Parcel) = Category(
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt()==0) null else Icon.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())

            override fun newArray(size: Int): Array<Category?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Category> = Creator()
        }
    }
}
