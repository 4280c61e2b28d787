package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Interactor для хранения названия выбранного банка
 */
interface ISelectedBankNameInteractor {
    /**
     * Emits the name of each selected bank.
     */
    fun get(): Observable<String>
    fun update(selectedBankName: String)
}
