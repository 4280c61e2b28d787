package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Интерфейс для передачи события обновления финансов
 * */
interface IEventUpdateFinanceInteractor {

    /**
     * The Unit carries no data; only the fact of the event matters.
     */
    fun update(event: Unit)

    fun get(): Observable<Unit>
}
