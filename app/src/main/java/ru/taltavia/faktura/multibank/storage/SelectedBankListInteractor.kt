/*
 * Holds the selected bank list in a BehaviorSubject: update emits it, get streams it with the
 * latest replayed, and value returns it or null before any update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.forms.SelectItem

class SelectedBankListInteractor : ISelectedBankListInteractor {

    private val list: BehaviorSubject<List<SelectItem>> = BehaviorSubject.create()

    override fun update(banks: List<SelectItem>) = list.onNext(banks)

    override fun get(): Observable<List<SelectItem>> = list

    override fun value(): List<SelectItem>? = list.value
}
