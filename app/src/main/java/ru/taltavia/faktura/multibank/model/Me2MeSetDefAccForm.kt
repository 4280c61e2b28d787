/*
 * Gson-mapped form with banks, optional selected banks and account; infoBlock builds a new default
 * InfoBlock on each access while _infoBlock is null.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

data class Me2MeSetDefAccForm(
    @SerializedName("infoBlock")
    val _infoBlock: InfoBlock?,
    val banks: List<BankSelectItem>,
    val selectedBanks: List<BankSelectItem>?,
    val selectedAccount: String?
) {
    val infoBlock: InfoBlock
        get() {
            return _infoBlock ?: InfoBlock()
        }
}
