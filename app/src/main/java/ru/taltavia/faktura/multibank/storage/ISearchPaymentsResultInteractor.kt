package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult

/**
 * Интерфейс интерактора с результатом поиска мест принятия платежей
 */
interface ISearchPaymentsResultInteractor {

    fun update(searchPaymentsResult: SearchPaymentsResult)

    fun get(): Observable<SearchPaymentsResult>

    fun complete()

    /**
     * Replaces the ended stream so that update() can emit again after complete().
     */
    fun recreate()
}
