/*
 * Holds saved phone numbers or card PANs in a BehaviorSubject; add appends to the current list, or
 * to a new one when none exists, and re-emits that same object to subscribers.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class SavedPhoneOrCardPanInteractor : ISavedPhoneOrCardPanInteractor {

    private val list: BehaviorSubject<@JvmSuppressWildcards ArrayList<String>> =
        BehaviorSubject.create()

    override fun update(savedList: ArrayList<String>) = list.onNext(savedList)

    override fun add(phoneOrCardPanForSave: String) {
        value().apply {
            add(phoneOrCardPanForSave)
            list.onNext(this)
        }
    }

    override fun get(): Observable<ArrayList<String>> = list

    override fun value(): ArrayList<String> = list.value ?: arrayListOf()
}
