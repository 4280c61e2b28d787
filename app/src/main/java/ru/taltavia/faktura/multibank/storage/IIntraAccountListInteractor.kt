package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Holds the latest value for its subscribers; see IntraAccountListInteractor.
 */
interface IIntraAccountListInteractor {

    fun update(intraAccountList: List<String>)

    fun get(): Observable<List<String>>
}
