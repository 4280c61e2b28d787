/*
 * Holds search payment results in a BehaviorSubject that complete can end; recreate swaps in a
 * fresh subject, so only observables obtained from get afterwards see new updates.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult

class SearchPaymentsResultInteractor : ISearchPaymentsResultInteractor {
    private var item: BehaviorSubject<SearchPaymentsResult> = BehaviorSubject.create()

    override fun update(searchPaymentsResult: SearchPaymentsResult) = item.onNext(searchPaymentsResult)
    override fun get(): Observable<SearchPaymentsResult> = item
    override fun complete() = item.onComplete()
    override fun recreate() {
        item = BehaviorSubject.create()
    }
}
