/*
 * Gson-mapped form data whose infoBlock getter returns a default InfoBlock when the parsed field
 * is null, so readers of that getter always get an object.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

data class FpsSbpayForm(
        @SerializedName("infoBlock")
        val _infoBlock: InfoBlock?,
        val accountsToAdd: List<String>,
        val time: Int?,
        val registeredAccounts: List<RegisteredAccount>?
        ) {

    val infoBlock: InfoBlock
        get() = _infoBlock ?: InfoBlock()
}
