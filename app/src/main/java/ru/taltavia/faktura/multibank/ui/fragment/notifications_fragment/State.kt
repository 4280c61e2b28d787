/*
 * Holds a payment's state as read from JSON by Gson and passes it between Android components as a
 * Parcelable. convertToNewState builds it from the model-package State, turning that state's code
 * name into a PaymentStatus.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Gson fills date from the JSON key dateS. The other properties use keys equal to their names.
 */
data class State(
    @SerializedName("code") var code: PaymentStatus? = null,
    @SerializedName("color") var color: String? = null,
    @SerializedName("comment") var comment: String? = null,
    @SerializedName("dateS") var date: String? = null,
    @SerializedName("name") var name: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object :
            Parcelable.Creator<State> {
            // Fields are read in the order writeToParcel writes them: code, color, comment, date,
            // name. Changing one order without the other shifts every later field.
            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    parcel.readParcelable(State::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null old state gives unknown code and all other fields null. An old code name matching
         * no entry also gives unknown, and color keeps only its toString text.
         */
        @JvmStatic
        fun convertToNewState(old: ru.taltavia.faktura.multibank.model.State?): State {
            return State(
                PaymentStatus.getPaymentStatus(old?.code?.name ?: ""),
                old?.color?.toString(),
                old?.comment,
                old?.date,
                old?.name
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable records the class before PaymentStatus writes its name, and
        // readParcelable in CREATOR uses that record; a null code round-trips as null.
        out.writeParcelable(this.code, flags)
        out.writeString(this.color)
        out.writeString(this.comment)
        out.writeString(this.date)
        out.writeString(this.name)
    }
}
