/*
 * Keeps the latest bonus total, readable as a stream through get or directly through value.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.model.BonusTotal

class BonusTotalInteractor : IBonusTotalInteractor {

    private val item: BehaviorSubject<BonusTotal> = BehaviorSubject.create()

    override fun update(bonusTotal: BonusTotal?) {
        // A null total is stored as BonusTotal.getEmpty(), so subscribers always receive an
        // object; value is null only before the first update.
        if (bonusTotal != null)
            item.onNext(bonusTotal)
        else
            item.onNext(BonusTotal.getEmpty())
    }

    override fun get(): Observable<BonusTotal> {
        return item
    }

    override fun value(): BonusTotal? {
        return item.value
    }
}
