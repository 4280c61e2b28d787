/*
 * Passes a selected bank straight through to current subscribers; a PublishSubject keeps no value,
 * so anyone subscribing after update never sees that bank.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import ru.taltavia.faktura.multibank.model.forms.SelectItem

class BankInteractor : IBankInteractor {

    private val item: PublishSubject<SelectItem> = PublishSubject.create()

    override fun update(bank: SelectItem) {
        item.onNext(bank)
    }

    override fun get(): Observable<SelectItem> {
        return item
    }
}
