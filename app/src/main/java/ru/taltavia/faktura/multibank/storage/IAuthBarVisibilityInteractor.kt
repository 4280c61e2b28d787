package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Интерфейс интерактора для управления отображением кнопок для авторизации
 */
interface IAuthBarVisibilityInteractor {

    /**
     * Emits true or false to show or hide the authorization buttons.
     */
    fun get(): Observable<Boolean>
}
