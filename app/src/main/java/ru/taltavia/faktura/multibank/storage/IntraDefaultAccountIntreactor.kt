/*
 * Relays the default intrabank account string to current subscribers through a PublishSubject.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

internal class IntraDefaultAccountIntreactor : IIntraDefaultAccountInteractor {

    /**
     * PublishSubject keeps no value, so a subscriber added after update misses that account.
     */
    private val item = PublishSubject.create<String>()

    override fun update(intraDefaultAccount: String) {
        item.onNext(intraDefaultAccount)
    }

    override fun get(): Observable<String> {
        return item
    }
}
