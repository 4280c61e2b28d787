package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Me2MeSetDefAccForm

/**
 * Интерфейс интерактора работы с формой установки счета по умолчанию ме2ме запроса
 */
interface IMe2MeSetDefAccFormInteractor {
    fun update(me2MeSetDefForm: Me2MeSetDefAccForm)

    fun get(): Observable<Me2MeSetDefAccForm>

    /**
     * Returns the current default account form synchronously.
     */
    fun value(): Me2MeSetDefAccForm?
}
