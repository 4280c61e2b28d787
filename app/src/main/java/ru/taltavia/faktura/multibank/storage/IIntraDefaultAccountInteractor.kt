package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Holds the latest value for its subscribers; see IntraDefaultAccountIntreactor.
 */
interface IIntraDefaultAccountInteractor {

    fun update(intraDefaultAccount: String)

    fun get(): Observable<String>
}
