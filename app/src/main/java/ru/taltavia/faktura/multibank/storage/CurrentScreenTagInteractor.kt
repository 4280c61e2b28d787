/*
 * Holds the current screen tag; AuthBarVisibilityInteractor combines this stream with the
 * logged-in state, so each update here can change auth bar visibility.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class CurrentScreenTagInteractor : ICurrentScreenTagInteractor {

    private val item: BehaviorSubject<String> = BehaviorSubject.create()

    override fun get(): Observable<String> {
        return item
    }

    override fun update(currentScreenTag: String) {
        item.onNext(currentScreenTag)
    }
}
