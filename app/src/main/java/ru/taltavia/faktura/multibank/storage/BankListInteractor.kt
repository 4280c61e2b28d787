/*
 * Stores the latest bank list; update emits it, and each new subscriber to get receives the most
 * recent list first, or nothing before the first update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.model.forms.SelectItem

class BankListInteractor : IBankListInteractor {

    private val list: BehaviorSubject<List<SelectItem>> = BehaviorSubject.create()

    override fun update(banks: List<SelectItem>) {
        list.onNext(banks)
    }

    override fun get(): Observable<List<SelectItem>> {
        return list
    }
}
