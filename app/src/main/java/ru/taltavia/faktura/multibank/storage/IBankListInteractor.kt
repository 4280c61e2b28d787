package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.forms.SelectItem

/**
 * Holds the latest value for its subscribers; see BankListInteractor.
 */
interface IBankListInteractor {

    fun update(banks: List<SelectItem>)

    fun get(): Observable<List<SelectItem>>
}
