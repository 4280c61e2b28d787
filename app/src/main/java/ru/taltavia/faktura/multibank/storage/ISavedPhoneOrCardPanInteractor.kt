package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Interactor для хранения последнего введенного телефона или номера карты
 */
interface ISavedPhoneOrCardPanInteractor {
    fun update(savedList: ArrayList<String>)
    fun get(): Observable<ArrayList<String>>
    /**
     * Adds one phone or card number to the stored list.
     */
    fun add(phoneOrCardPanForSave: String)
    fun value(): ArrayList<String>
}
