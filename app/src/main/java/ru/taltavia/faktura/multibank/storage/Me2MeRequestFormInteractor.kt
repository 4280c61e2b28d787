/*
 * Holds the latest Me2MeRequestForm in a BehaviorSubject; update emits it to get subscribers, and
 * value reads it synchronously, returning null before the first update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm

class Me2MeRequestFormInteractor : IMe2MeRequestFormInteractor {

    private val item: BehaviorSubject<Me2MeRequestForm> = BehaviorSubject.create()

    override fun update(me2MeRequestForm: Me2MeRequestForm) = item.onNext(me2MeRequestForm)

    override fun get(): Observable<Me2MeRequestForm> = item

    override fun value(): Me2MeRequestForm? = item.value
}
