/*
 * Keeps the latest FpsSbpayForm for streaming through get and direct reads through value, which is
 * null until update has run; its subject is separate from the account management form's.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.model.FpsSbpayForm

class FpsSbpayFormInteractor : IFpsSbpayFormInteractor {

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
