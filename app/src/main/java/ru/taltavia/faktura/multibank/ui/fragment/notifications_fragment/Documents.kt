/*
 * Holds the free documents parsed from the server's freeDocs field and lets them travel through a
 * Parcel. The layout is a presence flag (0 for a null list, 1 otherwise), then the count, then
 * each document in order. The reading constructor and writeToParcel must keep this same order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Documents(
    @SerializedName("freeDocs")
    val documents: List<Document>?
) : Parcelable {

    constructor(
        parcel: Parcel
    ) : this(
        if (parcel.readInt() == 0) null else mutableListOf<Document>().also {
            repeat(parcel.readInt()) { _ ->
                it.add(Document.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (documents == null) parcel.writeInt(0) else {
            parcel.writeInt(1).run { parcel.writeInt(documents.size) }
            documents.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<Documents> {
        override fun createFromParcel(parcel: Parcel) = Documents(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Documents?>(size)
    }
}
