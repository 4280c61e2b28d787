/*
 * Keeps the latest account management FpsSbpayForm apart from the copy in FpsSbpayFormInteractor,
 * so updating one leaves the other unchanged; value returns null before any update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.model.FpsSbpayForm

class FpsSbpayAccountManagementFormInteractor : IFpsSbpayAccountManagementFormInteractor {

    private val item: BehaviorSubject<FpsSbpayForm> = BehaviorSubject.create()

    override fun update(fpsSbpayForm: FpsSbpayForm) {
        item.onNext(fpsSbpayForm)
    }

    override fun get(): Observable<FpsSbpayForm> {
        return item
    }

    override fun value(): FpsSbpayForm? {
        return item.value
    }
}
