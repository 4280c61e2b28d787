/*
 * Holds the latest Boolean passed to update in a BehaviorSubject, replayed to each new subscriber
 * of get before later values.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class RightScenarioRateInteractor : IRightScenarioRateInteractor {

    private val item: BehaviorSubject<Boolean> = BehaviorSubject.create()

    override fun get(): Observable<Boolean> = item

    override fun update(isRightScenario: Boolean) = item.onNext(isRightScenario)
}
