/*
 * Holds the latest NpdLoginInfo for get subscribers and lets value read it synchronously.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.NpdLoginInfo

class NpdLoginInfoInteractor : INpdLoginInfoInteractor {
    private var item: BehaviorSubject<NpdLoginInfo> = BehaviorSubject.create()

    override fun update(npdLoginInfo: NpdLoginInfo) = item.onNext(npdLoginInfo)

    override fun get(): Observable<NpdLoginInfo> = item

    /**
     * Never returns null: before the first update it builds a fresh default NpdLoginInfo, which is
     * not stored in the subject.
     */
    override fun value(): NpdLoginInfo = item.value ?: NpdLoginInfo()
}
