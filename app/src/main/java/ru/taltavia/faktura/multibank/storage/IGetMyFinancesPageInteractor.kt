package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Интерфейс интерактора для обновления страницы [Мои финансы]
 */
interface IGetMyFinancesPageInteractor {

    fun update()

    /**
     * Each Unit is a request to refresh the page.
     */
    fun get(): Observable<Unit>
}
