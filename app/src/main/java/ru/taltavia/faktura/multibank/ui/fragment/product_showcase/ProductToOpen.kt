/*
 * Lists the products a user can open, each paired with a drawable and a string resource, and makes
 * them Parcelable by writing only the constant's name and restoring it by looking that name up.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_showcase

import android.os.Parcel
import android.os.Parcelable
import ru.taltavia.faktura.multibank.R

enum class ProductToOpen(val image: Int, val title: Int) : Parcelable {

    OPEN_LOAN(R.drawable.ic_open_loan, R.string.loan_application),
    OPEN_ACCOUNT(R.drawable.ic_create_account, R.string.account),
    OPEN_DEPOSIT(R.drawable.ic_open_deposit, R.string.deposit),
    OPEN_BROKER_ACCOUNT(R.drawable.ic_open_broker_accounts, R.string.open_brokerage_accounts),
    OPEN_IPOTEKA(R.drawable.ic_android_mortgage, R.string.ipoteka_application),
    TAX_DEDUCTION(R.drawable.ic_tax_deduction, R.string.profile_item_tax_deduction),
    LOAN_REFINANCE(R.drawable.ic_open_loan, R.string.refinance_application);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<ProductToOpen> {
        override fun createFromParcel(parcel: Parcel): ProductToOpen {
            // Throws if the parcel holds a null string (the !!) or a name that matches no constant
            // (valueOf).
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ProductToOpen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable handling looks up
         * by name when reading a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductToOpen> = Creator()
    }
}
