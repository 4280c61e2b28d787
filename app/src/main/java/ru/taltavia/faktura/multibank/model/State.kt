/*
 * Parcelable payment state, built from a JSON object by parse or the JSONObject constructor, or as
 * a fixed hold state from resources. The JSON path maps the code string through
 * PaymentStatus.getPaymentStatus, and passes the color string to UiUtils.getColor with
 * PaymentStatus.hold.color as the second argument. writeToParcel and createFromParcel share one
 * field order: three strings, then code and color, each behind a flag.
 */
package ru.taltavia.faktura.multibank.model

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.util.UiUtils

class State(
    val name: String?,
    val date: String?,
    val comment: String?,
    val code: PaymentStatus?,
    val color: Int?
) : Parcelable {

    constructor(input: JSONObject) : this(
        name = JsonParser.getNullableString(input, "name"),
        date = JsonParser.getNullableString(input, "dateS"),
        comment = JsonParser.getNullableString(input, "comment"),
        code = PaymentStatus.getPaymentStatus(JsonParser.getNullableString(input, "code")),
        color = UiUtils.getColor(
            JsonParser.getNullableString(input, "color"),
            PaymentStatus.hold.color
        )
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(date)
        dest.writeString(comment)
        // A 0 or 1 flag marks whether the value follows. Example: code null and color 5 writes 0,
        // 1, 5 after the strings.
        if (code == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Code is stored by enum name and restored with valueOf, which throws for a name
            // PaymentStatus no longer has.
            dest.writeString(code.name)
        }
        if (color == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(color)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<State> {

            override fun createFromParcel(parcel: Parcel): State {
                return State(
                    name = parcel.readString(),
                    date = parcel.readString(),
                    comment = parcel.readString(),
                    code = if (parcel.readInt() == 0) null else PaymentStatus.valueOf(parcel.readString()!!),
                    color = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun parse(input: JSONObject?): State? = input?.let { State(it) }

        @JvmStatic
        fun getHoldState(resources: Resources): State {
            return State(
                name = resources.getString(R.string.operation_await),
                date = null,
                comment = null,
                code = PaymentStatus.hold,
                color = 0
                )
        }
    }
}
