/*
 * Contract for a bonus-total store: update accepts null and value may return null, while get
 * streams non-null totals.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.BonusTotal

/**
 * Интерфейс интерактора для управления бонусными баллами
 */
interface IBonusTotalInteractor {

    fun update(bonusTotal: BonusTotal?)

    fun get(): Observable<BonusTotal>

    fun value(): BonusTotal?
}
