package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Account

/**
 * Holds the latest value for its subscribers; see AccountListInteractor.
 */
interface IAccountListInteractor {

    fun update(accounts: List<Account>)

    fun get(): Observable<List<Account>>
}
