/*
 * Contract for the login flag; value returns a plain Boolean for checks without subscribing.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Интерфейс интерактора состояния авторизации
 */
interface ILoggedInteractor {

    fun update(isLogged: Boolean)

    fun get(): Observable<Boolean>

    fun value(): Boolean
}
