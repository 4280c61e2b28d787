/*
 * A parcelable pair of an order id and its selection flag, written to and read from a Parcel field
 * by field in the same order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import android.os.Parcel
import android.os.Parcelable

data class ListOrderForSend(
    val orderId: Long,
    var checked: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(orderId)
        // The Boolean is stored as an int, 1 or 0, and any nonzero int reads back as true.
        out.writeInt(if (checked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ListOrderForSend?> {
        override fun createFromParcel(parcel: Parcel): ListOrderForSend {
            return ListOrderForSend(parcel)
        }

        override fun newArray(size: Int): Array<ListOrderForSend?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: the id first, then the flag.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt() != 0
    )
}
