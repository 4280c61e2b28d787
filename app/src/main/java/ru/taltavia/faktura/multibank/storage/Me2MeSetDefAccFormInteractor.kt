/*
 * Holds the latest Me2MeSetDefAccForm in a BehaviorSubject; update emits it to get subscribers,
 * and value reads it synchronously, returning null before the first update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm

class Me2MeSetDefAccFormInteractor : IMe2MeSetDefAccFormInteractor {

    private val item: BehaviorSubject<Me2MeSetDefAccForm> = BehaviorSubject.create()

    override fun update(me2MeSetDefForm: Me2MeSetDefAccForm) = item.onNext(me2MeSetDefForm)

    override fun get(): Observable<Me2MeSetDefAccForm> = item

    override fun value(): Me2MeSetDefAccForm? = item.value
}
