package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Holds the latest value for its subscribers; see BonusBalanceInteractor.
 */
interface IBonusBalanceInteractor {

    fun update(bonusBalance: Double)

    fun get(): Observable<Double>
}
