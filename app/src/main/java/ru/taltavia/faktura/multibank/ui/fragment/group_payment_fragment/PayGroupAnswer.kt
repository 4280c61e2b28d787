/*
 * Parcelable result of paying a group: an optional list of orders and an optional completed
 * operation. The list is written by hand, and the private constructor reads it back in exactly the
 * same order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ru.taltavia.faktura.multibank.model.CompletedOperation

data class PayGroupAnswer(
    val dataOrders: ArrayList<DataOrder>? = null,
    val completedOperation: CompletedOperation? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Layout: a 0 flag for a null list, or 1, then the size, then each order's fields inline
        // with no class name. Two orders give 1, 2, order, order.
        if (dataOrders == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dataOrders.size)
            for (parcelItem in dataOrders) {
                parcelItem.writeToParcel(out, flags)
            }
        }
        // writeParcelable also accepts null, so a missing completedOperation still keeps the
        // layout aligned.
        out.writeParcelable(completedOperation, flags)
    }

    companion object CREATOR : Parcelable.Creator<PayGroupAnswer?> {
        override fun createFromParcel(parcel: Parcel): PayGroupAnswer {
            return PayGroupAnswer(parcel)
        }

        override fun newArray(size: Int): Array<PayGroupAnswer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A 0 flag gives a null list. An empty list was written as 1, 0, so it comes back as an empty
     * list, not null.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readInt().takeIf { it != 0 }
                ?.let {
                    ArrayList<DataOrder>().apply {
                        repeat(parcel.readInt()) {
                            // The orders carry no class name, so DataOrder's creator from
                            // parcelize reads each one directly.
                            add(parcelableCreator<DataOrder>().createFromParcel(parcel))
                        }
                    }
                },
            parcel.readParcelable(PayGroupAnswer::class.java.classLoader)
    )
}
