package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.forms.SelectItem

/**
 * Интерфейс интерактора списка интегрированных банков для ме2ме переводов
 */
interface IMe2MeBankListInteractor {
    fun update(banks: List<SelectItem>)

    /**
     * Each emission is the full list of banks, not a change.
     */
    fun get(): Observable<List<SelectItem>>
}
