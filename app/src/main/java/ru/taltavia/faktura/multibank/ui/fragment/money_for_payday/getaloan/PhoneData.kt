/*
 * Gson fills phone from the response key, leaving it null when absent.
 */
package ru.taltavia.faktura.multibank.ui.fragment.money_for_payday.getaloan

import com.google.gson.annotations.SerializedName

data class PhoneData(
    @SerializedName("phone")
    var phone: String? = null
)
