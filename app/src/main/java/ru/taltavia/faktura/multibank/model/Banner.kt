/*
 * Promotional banner made of a small banner image reference and text plus a list of inner banners,
 * exposed through BannerSmall and parcelled so it can be handed to BannerDetailFragment.
 * checkIsValid both tests the banner and prunes its inner banners, so calling it changes
 * innerBanners.
 */
package ru.taltavia.faktura.multibank.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.fragment.app.Fragment

import ru.taltavia.faktura.multibank.ui.fragment.BannerDetailFragment

data class Banner(
    var smallBanner: String? = null,
    var smallBannerText: String? = null,
    var urlButton: String? = null,
    var innerBanners: ArrayList<InnerBanner>? = null
) : BannerSmall, Parcelable {

    /**
     * True only when smallBannerText is non-empty and innerBanners is non-null with at least one
     * element.
     */
    private val isValid: Boolean
        get() = !TextUtils.isEmpty(smallBannerText) && innerBanners != null && !innerBanners!!.isEmpty()

    override fun bannerImageRef(): String? {
        return smallBanner
    }

    override fun bannerImageRes(): Int {
        return 0
    }

    override fun bannerText(context: Context?): String? {
        return smallBannerText
    }

    override fun getBannerDetailPage(): Fragment {
        return BannerDetailFragment.newInstance(this)
    }

    override fun getBannerType(): Int {
        return 7
    }

    /**
     * For a valid banner, this replaces innerBanners with a new list of only the valid inner
     * banners and returns true, even if filtering leaves the list empty. An invalid banner returns
     * false and its list is left untouched.
     */
    fun checkIsValid(): Boolean {
        return if (isValid) {
            if (innerBanners != null) {
                val innerBannersFilter = innerBanners!!.filter { it.checkIsValid() }
                innerBanners = ArrayList(innerBannersFilter)
            }
            true
        } else false
    }

    override fun toString(): String {
        return "Banner(smallBanner=$smallBanner, smallBannerText=$smallBannerText, urlButton=$urlButton, innerBanners=$innerBanners)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(smallBanner)
        out.writeString(smallBannerText)
        out.writeString(urlButton)
        // A presence flag tells a null list apart from an empty one: null writes 0, otherwise it
        // writes 1, the size, and each inner banner's two strings inline. With two inner banners
        // that is three strings, 1, 2, then four strings.
        if (innerBanners == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(innerBanners!!.size)
            innerBanners!!.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<Banner> {
        override fun createFromParcel(parcel: Parcel): Banner {
            return Banner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val items = ArrayList<InnerBanner>(size)
                    for (i in 0 until size) {
                        items.add(InnerBanner.CREATOR.createFromParcel(parcel))
                    }
                    items
                }
            )
        }

        override fun newArray(size: Int): Array<Banner?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = Creator()
    }

    data class InnerBanner(var bigBanner: String?, var bigBannerText: String?) : Parcelable {

        /**
         * An inner banner counts as valid when either bigBanner or bigBannerText is non-empty.
         */
        private val isValid: Boolean
            get() = !TextUtils.isEmpty(bigBanner) || !TextUtils.isEmpty(bigBannerText)

        fun checkIsValid(): Boolean {
            return isValid
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes no header of its own, so Banner can embed it directly, and createFromParcel reads
         * back the same two strings.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(bigBanner)
            out.writeString(bigBannerText)
        }

        class Creator : Parcelable.Creator<InnerBanner> {
            override fun createFromParcel(parcel: Parcel): InnerBanner {
                return InnerBanner(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<InnerBanner?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InnerBanner> = Creator()
        }
    }
}
