/*
 * Contract to publish and observe the isRightScenario flag.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

interface IRightScenarioRateInteractor {

    fun update(isRightScenario: Boolean)
    fun get(): Observable<Boolean>
}
