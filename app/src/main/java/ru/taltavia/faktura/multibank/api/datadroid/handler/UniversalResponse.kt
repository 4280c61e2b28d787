/*
 * Carries a server-described dialog (a title, an optional body and icon, and optional buttons,
 * each with an action, params and a url) between Android components through a Parcel. Both classes
 * write their fields in a fixed order and read them back in the same order. Before each nullable
 * list, map or enum they write a 0/1 presence int. The outer class hands each button's bytes to
 * Button's own writeToParcel and CREATOR, so the two layouts must stay in step.
 */
package ru.taltavia.faktura.multibank.api.datadroid.handler

import android.os.Parcel
import android.os.Parcelable

data class UniversalResponse(
    val title: String,
    val body: String?,
    val icon: String?,
    val buttons: List<Button>?
) : Parcelable {

    data class Button(
        val name: String,
        val action: Action?,
        val params: Map<String, String>?,
        val url: String?
    ) : Parcelable {
        enum class Action {
            RESEND,
            URL,
            DEEPLINK,
            ADD_PARAMETER,
            GO_BACK
        }

        /**
         * Reads in the order writeToParcel writes: the name, the action flag and then the enum
         * name, the params flag and then a count with key/value pairs, then the url. Any mismatch
         * shifts every later read. Action.valueOf throws on a name the enum lacks.
         */
        constructor(parcel: Parcel): this(
            name = parcel.readString()!!,
            action = if (parcel.readInt() == 0) null else Action.valueOf(parcel.readString()!!),
            params = if (parcel.readInt() == 0) null else mutableMapOf<String, String>().apply {
                repeat(parcel.readInt()) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            },
            url = parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            if (action == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeString(action.name)
            }
            if (params == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(params.size)
                params.forEach {
                    parcel.writeString(it.key)
                    parcel.writeString(it.value)
                }
            }
            // writeString accepts null and readString gives null back, so url, body and icon need
            // no presence flag.
            parcel.writeString(url)
        }

        override fun describeContents() = 0
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Button> {
                override fun createFromParcel(parcel: Parcel) = Button(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Button>(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        title = parcel.readString()!!,
        body = parcel.readString(),
        icon = parcel.readString(),
        buttons = if (parcel.readInt() == 0) null else mutableListOf<Button>().also { list ->
            repeat(parcel.readInt()) {
                // Each button's constructor reads its whole record before the next one starts. For
                // example, two buttons are stored as 1, 2, then two Button records.
                list.add(Button.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(icon)
        if (buttons == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(buttons.size)
            buttons.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UniversalResponse> {
            override fun createFromParcel(parcel: Parcel) = UniversalResponse(parcel)
            override fun newArray(size: Int) = arrayOfNulls<UniversalResponse>(size)
        }
    }
}
