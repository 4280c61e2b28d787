package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.forms.SelectItem

/**
 * Holds the latest value for its subscribers; see BankInteractor.
 */
interface IBankInteractor {

    fun update(bank: SelectItem)

    fun get(): Observable<SelectItem>
}
