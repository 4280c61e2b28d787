/*
 * Lists the document kinds shown among notifications, parcels a kind as its constant name and
 * looks kinds up from plain strings.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

enum class DocKind : Parcelable {
    FREE_DOC,
    DEPOSIT_OPEN,
    DEPOSIT_CLOSE,
    LOAN_EARLY_REPAY,
    ACCOUNT_OPEN,
    ACCOUNT_CLOSE,
    CARD_REISSUE,
    VCARD_ISSUE,
    CARD_LOCK,
    CARD_UNLOCK,
    CARD_ISSUE,
    CHEQUE,
    PAYMENT;

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocKind> = object : Parcelable.Creator<DocKind> {
            override fun createFromParcel(source: Parcel): DocKind {
                // Expects the name written by writeToParcel; an unknown name makes valueOf throw.
                return DocKind.valueOf(source.readString()!!)
            }

            override fun newArray(size: Int): Array<DocKind?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Unlike valueOf, this returns null instead of throwing for a null, empty or unknown name.
         * Matching is exact and case-sensitive, so "payment" gives null while "PAYMENT" gives
         * PAYMENT.
         */
        @JvmStatic
        fun getKind(name: String?): DocKind? {
            if (TextUtils.isEmpty(name)) return null
            DocKind.values().forEach { kind ->
                if (name == kind.toString()) return kind
            }
            return null
        }
    }
}
