/*
 * Holds the latest RevokeInfo in a BehaviorSubject; update emits it, and each subscriber to get
 * receives the most recent value first.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.RevokeInfo

class RevokeInfoInteractor : IRevokeInfoInteractor {

    private val item: BehaviorSubject<RevokeInfo> = BehaviorSubject.create()

    override fun get(): Observable<RevokeInfo> = item

    override fun update(revokeInfo: RevokeInfo) = item.onNext(revokeInfo)
}
