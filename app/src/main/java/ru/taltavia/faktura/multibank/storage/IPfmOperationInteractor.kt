package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.PfmOperation

/**
 * Holds the latest value for its subscribers; see PfmOperationInteractor.
 */
interface IPfmOperationInteractor {

    fun update(operation: PfmOperation)

    fun get(): Observable<PfmOperation>
}
