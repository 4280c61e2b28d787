/*
 * Holds the login flag in a BehaviorSubject.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class LoggedInteractor : ILoggedInteractor {

    private var item = BehaviorSubject.create<Boolean>()

    override fun update(isLogged: Boolean) {
        item.onNext(isLogged)
    }

    override fun get(): Observable<Boolean> {
        return item
    }

    /**
     * Before the first update the subject holds no value, so this returns false.
     */
    override fun value(): Boolean = item.value ?: false

}
