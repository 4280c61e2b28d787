/*
 * Holds the selected bank name in a BehaviorSubject, replaying the latest update to each new
 * subscriber of get.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SelectedBankNameInteractor : ISelectedBankNameInteractor {

    private val item: BehaviorSubject<String> = BehaviorSubject.create()

    override fun update(selectedBankName: String) = item.onNext(selectedBankName)

    override fun get(): Observable<String> = item
}
