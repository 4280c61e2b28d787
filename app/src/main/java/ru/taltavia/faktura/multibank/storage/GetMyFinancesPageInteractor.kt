/*
 * Broadcasts a refresh signal for the finances page: update emits Unit and get hands out the
 * stream.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Имплементация интерактора обновления страницы [Мои финансы]
 */
internal class GetMyFinancesPageInteractor : IGetMyFinancesPageInteractor {

    /**
     * A late subscriber still receives the last signal once.
     */
    private val item = BehaviorSubject.create<Unit>()

    override fun update() {
        item.onNext(Unit)
    }

    override fun get(): Observable<Unit> {
        return item
    }

}
