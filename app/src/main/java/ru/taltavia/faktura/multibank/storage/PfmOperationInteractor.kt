/*
 * Holds the latest PfmOperation in a BehaviorSubject, so each new subscriber of get first receives
 * the most recent value passed to update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.PfmOperation

class PfmOperationInteractor : IPfmOperationInteractor {

    private val item: BehaviorSubject<PfmOperation> = BehaviorSubject.create()

    override fun update(operation: PfmOperation) = item.onNext(operation)

    override fun get(): Observable<PfmOperation> = item

}
