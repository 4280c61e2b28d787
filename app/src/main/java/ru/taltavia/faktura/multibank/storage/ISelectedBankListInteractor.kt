/*
 * Contract for the selected banks as SelectItem lists; value is nullable, unlike the stream from
 * get.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.forms.SelectItem

interface ISelectedBankListInteractor {
    fun get(): Observable<List<SelectItem>>
    fun update(banks: List<SelectItem>)
    fun value(): List<SelectItem>?
}
