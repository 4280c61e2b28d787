package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.LoginResponse

/**
 * Интерфейс интерактора получения данных пользователя и сессии
 */
interface ILoginResponseInteractor {

    fun update(loginResponse: LoginResponse)

    fun get(): Observable<LoginResponse>

    /**
     * After complete() the stream ends; recreate() is needed before it can carry values again.
     */
    fun complete()

    fun recreate()
}
