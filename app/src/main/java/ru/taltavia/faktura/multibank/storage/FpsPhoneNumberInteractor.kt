/*
 * Stores the latest FPS phone number string, replaying it to new subscribers of get and emitting
 * nothing until update first runs.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class FpsPhoneNumberInteractor : IFpsPhoneNumberInteractor {

    private val item: BehaviorSubject<String> = BehaviorSubject.create()

    override fun update(fpsPhoneNumber: String) {
        item.onNext(fpsPhoneNumber)
    }

    override fun get(): Observable<String> {
        return item
    }
}
