/*
 * Holds a form icon's URL and visibility, mapped from the JSON keys URL and visible, and passes it
 * between Android components as a Parcelable. The writer and the reader must keep the same field
 * order: the URL string, then a presence int, then the visibility int only when one is present.
 */
package ru.taltavia.faktura.multibank.ui.fragment.universal_user_form_fragment

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Icon (

	@SerializedName("URL") val url : String? = null,
	@SerializedName("visible") val visible : Boolean? = null
):Parcelable{

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(url)
		// presence flag first, then the value itself
		if (visible == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// A null value writes only 0, true writes 1 then 1, and false writes 1 then 0, so all
			// three states come back intact.
			parcel.writeInt(if (visible) 1 else 0)
		}
	}

	companion object CREATOR : Parcelable.Creator<Icon>{
		override fun createFromParcel(parcel: Parcel) = Icon(
			parcel.readString(),
			if (parcel.readInt() == 0) null else parcel.readInt() != 0
		)

		override fun newArray(size: Int): Array<out Icon?> = arrayOfNulls(size)
	}
}
