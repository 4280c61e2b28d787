/*
 * Carries a mutable list of template groups and a flag through an Android Parcel, writing the
 * group count, then each group, then the flag, and the creator reads them back in that same order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO

data class TemplateGroupsObj(
    var groups: MutableList<TemplateGroupTO>,
    var reqServicesForGroup: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.groups.size)
        for(to in groups) {
            to.writeToParcel(parcel, flags)
        }
        // The Boolean is stored as 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (reqServicesForGroup) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<TemplateGroupsObj> {
        override fun createFromParcel(parcel: Parcel): TemplateGroupsObj {
            val count = parcel.readInt()
            val groups = mutableListOf<TemplateGroupTO>()
            for(i in 0 until count) {
                // Each group is rebuilt by its type's CREATOR and must consume exactly what its
                // writeToParcel wrote, or later reads shift.
                groups.add(parcelableCreator<TemplateGroupTO>().createFromParcel(parcel))
            }
            val needGroups = parcel.readInt() != 0
            return TemplateGroupsObj(groups, needGroups)
        }

        override fun newArray(size: Int): Array<TemplateGroupsObj?> {
            return arrayOfNulls(size)
        }
    }
}
