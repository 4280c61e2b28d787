/*
 * Keeps the latest list of FPS account strings and replays it to new subscribers of get; nothing
 * is emitted before the first update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class FpsAccountListInteractor : IFpsAccountListInteractor {

    private val list: BehaviorSubject<List<String>> = BehaviorSubject.create()

    override fun update(fpsAccountList: List<String>) {
        list.onNext(fpsAccountList)
    }

    override fun get(): Observable<List<String>> {
        return list
    }
}
