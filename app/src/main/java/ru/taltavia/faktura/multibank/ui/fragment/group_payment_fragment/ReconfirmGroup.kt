/*
 * Parcelable confirmation data for a group: total amounts and commissions per currency, plus phone
 * and bank name. writeToParcel and the private constructor must keep the same field order: the
 * amount count and items, phone, bankName, then the commission count and items. For one amount and
 * two commissions, that gives 1, item, phone, bank, 2, item, item.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment

import android.os.Parcel
import android.os.Parcelable
import ru.taltavia.faktura.multibank.model.Currency

data class ReconfirmGroup(
    val totalAmounts: ArrayList<TotalSum>,
    val phone: String,
    val bankName: String,
    val totalCommissions: ArrayList<TotalSum>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each item goes through writeParcelable, which stores its class name, so the reader can
        // find the creator through a class loader.
        out.writeInt(totalAmounts.size)
        for (parcelItem in totalAmounts) {
            out.writeParcelable(parcelItem, flags)
        }
        // Both strings must be non-null on read, because the constructor asserts them with !!.
        out.writeString(phone)
        out.writeString(bankName)
        out.writeInt(totalCommissions.size)
        for (parcelItem in totalCommissions) {
            out.writeParcelable(parcelItem, flags)
        }
    }

    /**
     * One total for one currency, where the currency may be null.
     */
    data class TotalSum(
        val amount: Double,
        val currency: Currency?
    ): Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeValue stores a type tag before the number, so readValue gives back a boxed
            // Double, which is then cast.
            parcel.writeValue(amount)
            parcel.writeParcelable(currency, flags)
        }

        companion object CREATOR : Parcelable.Creator<TotalSum> {
            override fun createFromParcel(parcel: Parcel): TotalSum {
                return TotalSum(parcel)
            }

            override fun newArray(size: Int): Array<TotalSum?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The reads match the order of writeToParcel: the amount first, then the currency, which
         * may be null.
         */
        constructor(parcel: Parcel) : this(
            (parcel.readValue(Double::class.java.classLoader) as Double),
            parcel.readParcelable(Currency::class.java.classLoader)
        )
    }

    companion object CREATOR : Parcelable.Creator<ReconfirmGroup> {
        override fun createFromParcel(parcel: Parcel): ReconfirmGroup {
            return ReconfirmGroup(parcel)
        }

        override fun newArray(size: Int): Array<ReconfirmGroup?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        ArrayList<TotalSum>().apply {
            repeat(parcel.readInt()) {
                // Any null item read here throws because of !!, so writers must never put null
                // entries in these lists.
                add(parcel.readParcelable(ReconfirmGroup::class.java.classLoader)!!)
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<TotalSum>().apply {
            repeat(parcel.readInt()) {
                // The commission list is read with the same count-then-items pattern as the
                // amounts.
                add(parcel.readParcelable(ReconfirmGroup::class.java.classLoader)!!)
            }
        }
    )
}
