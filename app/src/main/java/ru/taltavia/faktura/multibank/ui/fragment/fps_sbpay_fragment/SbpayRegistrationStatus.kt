/*
 * Parcels the status by its constant name and restores it with valueOf, so renaming a constant
 * breaks reading parcels written under the old name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import android.os.Parcel
import android.os.Parcelable

enum class SbpayRegistrationStatus : Parcelable {
    SUCCESS, FAILED;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<SbpayRegistrationStatus> {
        override fun createFromParcel(parcel: Parcel): SbpayRegistrationStatus {
            // A null string throws NullPointerException, and an unknown name throws
            // IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SbpayRegistrationStatus?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SbpayRegistrationStatus> = Creator()
    }
}
