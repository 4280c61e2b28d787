/*
 * Carries a nullable list of Message, filled from the JSON field messages through Gson, and moves
 * it across a Parcel. writeToParcel writes a presence flag, then the size and each message in
 * order, and the Parcel constructor reads that same sequence back. Both sides must stay in step.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class Messages(
	@SerializedName("messages")
	val messages: List<Message>?
): Parcelable {
	// A presence flag precedes the size and the items, as written by writeToParcel
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() == 0) null
		else List(parcel.readInt()) { parcelableCreator<Message>().createFromParcel(parcel) }
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (messages == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The size tells the reader how many items to read; two messages, for example, are
			// written as 1, 2 and then both items.
			parcel.writeInt(messages.size)
			for (message in messages) {
				message.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Messages> {
		override fun createFromParcel(parcel: Parcel): Messages {
			return Messages(parcel)
		}

		override fun newArray(size: Int): Array<Messages?> {
			return arrayOfNulls(size)
		}
	}
}
