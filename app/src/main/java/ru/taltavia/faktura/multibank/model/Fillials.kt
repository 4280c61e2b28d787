/*
 * Wraps a list of FilialOffice objects so it can be passed through a Parcel. writeToParcel writes
 * the count and then each office in order, and CREATOR reads the count back and rebuilds that many
 * offices in the same order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable

data class Fillials(val fillials: ArrayList<FilialOffice>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(fillials.size)
        fillials.forEach {
            writeParcelable(it, flags)
        }
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Fillials> = object : Parcelable.Creator<Fillials> {

            override fun createFromParcel(parcel: Parcel): Fillials {
                val length = parcel.readInt()
                val filialsNew = ArrayList<FilialOffice>(length)

                for (i in 0 until length) {
                    // If a stored office comes back null, the non-null assertion throws a
                    // NullPointerException and the whole list is not restored.
                    filialsNew.add(parcel.readParcelable(Fillials::class.java.classLoader)!!)
                }
                return Fillials(filialsNew)
            }

            override fun newArray(size: Int) = arrayOfNulls<Fillials>(size)
        }
    }
}
