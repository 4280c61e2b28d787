/*
 * Gson-mapped form listing payer banks; infoBlock falls back to a default InfoBlock whenever
 * _infoBlock is null.
 */
package ru.taltavia.faktura.multibank.model

import com.google.gson.annotations.SerializedName

data class Me2MeRequestForm(
    val payerBanks: List<BankSelectItem>,
    @SerializedName("infoBlock")
    val _infoBlock: InfoBlock?
) {
    val infoBlock: InfoBlock
        get() {
            return _infoBlock ?: InfoBlock()
        }
}
