package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Me2MeRequestForm

/**
 * Интерфейс интерактора работы с формой ме2ме запроса
 */
interface IMe2MeRequestFormInteractor {

    fun update(me2MeRequestForm: Me2MeRequestForm)

    fun get(): Observable<Me2MeRequestForm>

    /**
     * Returns the current request form synchronously.
     */
    fun value(): Me2MeRequestForm?
}
