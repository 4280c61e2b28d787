/*
 * Holds the latest FPS default account string; each subscriber to get receives the current one at
 * once, then every later update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class FpsDefaultAccountInteractor : IFpsDefaultAccountInteractor {

    private val item: BehaviorSubject<String> = BehaviorSubject.create()

    override fun update(fpsDefaultAccount: String) {
        item.onNext(fpsDefaultAccount)
    }

    override fun get(): Observable<String> {
        return item
    }
}
