/*
 * Gson-mapped error whose button list picks dialog labels: getPositiveText looks for SHARE and
 * getNegativeText looks for CLOSE, each falling back to the ok or cancel text. The labels come
 * from getStringFromRemote with a resource id.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class QrError {
    @SerializedName(value = "result")
    var result: Int? = null

    @SerializedName(value = "object")
    var errorFields: ErrorFields? = ErrorFields()

    companion object {
        const val QR_ERROR_KEY = "qrErrorKey"
        const val CLOSE = "CLOSE"
        const val SHARE = "SHARE"
    }

    fun getPositiveText(): String {
        // Example: buttons holding SHARE gives the go text, and any other non-null list gives the
        // ok text.
        errorFields?.buttons?.let { buttons ->
            return if (buttons.contains(SHARE)) {
                getStringFromRemote(R.string.go)
            } else {
                getStringFromRemote(R.string.ok)
            }
        }
        return getStringFromRemote(R.string.ok)
    }

    fun getNegativeText(): String {
        errorFields?.buttons?.let { buttons ->
            return if (buttons.contains(CLOSE)) {
                getStringFromRemote(R.string.dont_go)
            } else {
                getStringFromRemote(R.string.text_cancel)
            }
        }
        return getStringFromRemote(R.string.text_cancel)
    }
}
