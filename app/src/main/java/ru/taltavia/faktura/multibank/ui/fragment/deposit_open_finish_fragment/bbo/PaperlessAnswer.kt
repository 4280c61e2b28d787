/*
 * Holds a paperless operation reply that may contain permalink data, a completed-operation result,
 * both or neither, and moves it through an Android Parcel. Each nested type writes its own fields.
 * The outer type nests those writes and puts an int flag before each nullable child, 0 for absent
 * and 1 for present. Reads must follow the exact write order, because a parcel carries no field
 * names.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_open_finish_fragment.bbo

import android.os.Parcel
import android.os.Parcelable

data class PaperlessAnswer constructor(
        val permalinkData: PermalinkData? = null,
        val completedOperation: CompletedOperation? = null
) : Parcelable {

    data class PermalinkData(
            val permalink: String?,
            val id: String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(permalink)
            parcel.writeString(id)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PermalinkData> {
            override fun createFromParcel(parcel: Parcel): PermalinkData {
                return PermalinkData(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<PermalinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class CompletedOperation(
            val state: State?,
            val abonent: String?,
            val message: String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The flag int comes before the state so that createFromParcel knows whether to read a
            // state name; a null state writes only 0.
            if (state == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                state.writeToParcel(parcel, flags)
            }
            parcel.writeString(abonent)
            parcel.writeString(message)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<CompletedOperation> {
            override fun createFromParcel(parcel: Parcel): CompletedOperation {
                // Arguments evaluate left to right, so the flag and the state are read before
                // abonent and message, matching the write order.
                return CompletedOperation(if (parcel.readInt() == 0) null else State.createFromParcel(parcel),
                        parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CompletedOperation?> {
                return arrayOfNulls(size)
            }
        }
    }

    enum class State : Parcelable {
        FAILED, SUCCESSES, PROCESSED, UNKNOWN;

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value is stored by constant name, not ordinal, so reordering the constants does
            // not change how a written value reads back.
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<State> {
            /**
             * valueOf throws IllegalArgumentException when the name matches no constant, and !!
             * throws when the string is null.
             */
            override fun createFromParcel(parcel: Parcel): State = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }

    /**
     * Example: an answer with permalink data only writes 1, permalink, id, 0; an empty answer
     * writes just 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (permalinkData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            permalinkData.writeToParcel(parcel, flags)
        }

        if (completedOperation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            completedOperation.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaperlessAnswer> {
        override fun createFromParcel(parcel: Parcel): PaperlessAnswer {
            // Each flag is read right before its child, so the second readInt runs only after
            // PermalinkData has read its two strings.
            return PaperlessAnswer(if (parcel.readInt() == 0) null else PermalinkData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else CompletedOperation.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PaperlessAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
