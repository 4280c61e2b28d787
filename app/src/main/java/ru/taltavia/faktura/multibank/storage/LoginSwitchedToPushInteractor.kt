/*
 * Keeps a flag that get reads once and then resets to false.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class LoginSwitchedToPushInteractor {

    private var item = BehaviorSubject.createDefault(false)

    fun update(switchedToPush: Boolean) {
        item.onNext(switchedToPush)
    }

    fun get(): Single<Boolean> {
        // The reset runs after the Single terminates, so the next get sees false unless update
        // runs again.
        return item.first(false).doAfterTerminate { item.onNext(false) }
    }
}
