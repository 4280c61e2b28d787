/*
 * Builds an Android Bundle through chained put calls, each returning the same builder. The Bundle
 * is created on the first put, so getBundle returns null until at least one put has run.
 */
package ru.taltavia.faktura.multibank.util

import android.os.Bundle
import android.os.Parcelable

class BundleUtils {

    /**
     * Stays null until a put method runs; every put then writes into this one instance, so a
     * repeated key overwrites its earlier value.
     */
    private var bundle: Bundle? = null

    fun getBundle(): Bundle? {
        return bundle
    }

    fun putString(key: String?, value: String?): BundleUtils {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.putString(key, value)
        return this
    }

    fun putInt(key: String?, value: Int): BundleUtils {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.putInt(key, value)
        return this
    }

    fun putLong(key: String?, value: Long?): BundleUtils {
        if (bundle == null) {
            bundle = Bundle()
        }
        // A null Long is skipped, yet the Bundle has already been created, so getBundle then
        // returns an empty Bundle rather than null.
        if (value != null) {
            bundle?.putLong(key, value)
        }
        return this
    }

    fun putDouble(key: String?, value: Double): BundleUtils {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.putDouble(key, value)
        return this
    }

    fun putBoolean(key: String?, value: Boolean): BundleUtils {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.putBoolean(key, value)
        return this
    }

    fun putParcelable(key: String?, value: Parcelable?): BundleUtils {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.putParcelable(key, value)
        return this
    }

}
