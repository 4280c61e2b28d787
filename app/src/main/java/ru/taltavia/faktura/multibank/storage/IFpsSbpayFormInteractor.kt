/*
 * Contract for the FpsSbpayForm store: update replaces the form, get streams it, and value reads
 * it or null.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.FpsSbpayForm

/**
 * Интерактор для работы с формой Сбпей
 */
interface IFpsSbpayFormInteractor {

    fun update(fpsSbpayForm: FpsSbpayForm)

    fun get(): Observable<FpsSbpayForm>

    fun value(): FpsSbpayForm?
}
