/*
 * Holds the latest bonus balance; subscribers to get receive the current value at once, or nothing
 * until update is first called.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class BonusBalanceInteractor : IBonusBalanceInteractor {

    private val item: BehaviorSubject<Double> = BehaviorSubject.create()

    override fun update(bonusBalance: Double) {
        item.onNext(bonusBalance)
    }

    override fun get(): Observable<Double> {
        return item
    }
}
