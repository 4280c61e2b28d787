/*
 * Lists the two ways a group can be deleted and makes each choice Parcelable by writing its
 * constant name.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import android.os.Parcel
import android.os.Parcelable

enum class GroupDeleteType : Parcelable {
    DELETE_ONLY_GROUP,
    DELETE_GROUP_AND_TEMPLATES;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<GroupDeleteType> {
        override fun createFromParcel(parcel: Parcel): GroupDeleteType {
            // Reads the name that writeToParcel wrote; a null string or a name matching no
            // constant throws.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GroupDeleteType?> {
            return arrayOfNulls(size)
        }
    }
}
