/*
 * Keeps the latest bank list in a BehaviorSubject; each get subscriber first receives the last
 * list passed to update, then every later one.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.forms.SelectItem

class Me2MeBankListInteractor : IMe2MeBankListInteractor {

    private val list: BehaviorSubject<List<SelectItem>> = BehaviorSubject.create()

    override fun update(banks: List<SelectItem>) = list.onNext(banks)

    override fun get(): Observable<List<SelectItem>> = list
}
