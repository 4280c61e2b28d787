/*
 * Holds a hint and three optional category lists whose JSON keys are given by Gson's
 * @SerializedName. The same data also moves through a Parcel in a hand-written format.
 * writeCategories and Creator.readCategories share one list layout: a presence flag, the size,
 * then each Category in order. The hint is read first and the lists follow in declaration order.
 */
package ru.taltavia.faktura.multibank.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoyaltyCategories(
    @SerializedName(value = "hint")
    val hint: String?,

    @SerializedName(value = "activeCategories")
    val activeCategories: List<CategoryListItem.Category>?,

    @SerializedName("changedCategories")
    val changedCategories: List<CategoryListItem.Category>?,

    @SerializedName("forChooseCategories")
    val forChooseCategories: List<CategoryListItem.Category>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hint)
        writeCategories(out, flags, activeCategories)
        writeCategories(out, flags, changedCategories)
        writeCategories(out, flags, forChooseCategories)
    }

    /**
     * A null list writes only 0. A list of two categories writes 1, then 2, then each category's
     * own parcel data.
     */
    private fun writeCategories(out: Parcel, flags: Int, categories: List<CategoryListItem.Category>?) {
        if (categories == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(categories.size)
            for (element in categories) {
                element.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyCategories> = Creator()
    }

    /**
     * createFromParcel must keep the order of writeToParcel: hint, then active, changed and
     * forChoose lists.
     */
    class Creator : Parcelable.Creator<LoyaltyCategories> {
        override fun createFromParcel(parcel: Parcel): LoyaltyCategories {
            val hint = parcel.readString()

            val activeCategories = readCategories(parcel)
            val changedCategories = readCategories(parcel)
            val forChooseCategories = readCategories(parcel)

            return LoyaltyCategories(hint, activeCategories, changedCategories, forChooseCategories)
        }

        /**
         * A flag of 0 gives null. Otherwise the stored size presizes the ArrayList, and exactly
         * that many Category records are read, so an empty list comes back empty and not null.
         */
        private fun readCategories(parcel: Parcel): ArrayList<CategoryListItem.Category>? {
            val exist = parcel.readInt()
            return if (exist == 0) {
                null
            } else {
                val size = parcel.readInt()
                val categories = ArrayList<CategoryListItem.Category>(size)
                for (i in 0 until size) {
                    categories.add(CategoryListItem.Category.CREATOR.createFromParcel(parcel))
                }
                categories
            }
        }

        override fun newArray(size: Int): Array<LoyaltyCategories?> {
            return arrayOfNulls(size)
        }
    }
}
