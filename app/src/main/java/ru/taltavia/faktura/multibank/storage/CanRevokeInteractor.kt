/*
 * Keeps the latest can-revoke flag; new subscribers get the current flag immediately, and nothing
 * is emitted before the first update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CanRevokeInteractor : ICanRevokeInteractor {

    private val item: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override fun update(canRevoke: Boolean) {
        item.onNext(canRevoke)
    }

    override fun get(): Observable<Boolean> {
        return item
    }
}
