/*
 * Keeps the latest default payee bank string and replays it to each new subscriber; before the
 * first update nothing is emitted.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class DefaultPayeeBank : IDefaultPayeeBank {

    private val item: BehaviorSubject<String> = BehaviorSubject.create()

    override fun update(defaultBank: String) {
        item.onNext(defaultBank)
    }

    override fun get(): Observable<String> {
        return item
    }
}
