package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Account

/**
 * Интерфейс интерактора получения списка банковских счетов для Сбп
 */
interface IFpsSettingsAccountListInteractor {

    fun update(accounts: List<Account>)

    /**
     * Subscribers receive each list passed to update().
     */
    fun get(): Observable<List<Account>>
}
