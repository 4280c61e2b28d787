/*
 * Broadcasts a finance update signal with no payload; nothing is stored, so only subscribers
 * present at update time receive it.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class EventUpdateFinanceInteractor : IEventUpdateFinanceInteractor {

    private var item: PublishSubject<Unit> = PublishSubject.create()

    override fun update(event: Unit) {
        item.onNext(event)
    }

    override fun get(): Observable<Unit> {
        return item
    }
}
