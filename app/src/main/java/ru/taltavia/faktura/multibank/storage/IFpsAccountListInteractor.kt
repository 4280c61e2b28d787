package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Holds the latest value for its subscribers; see FpsAccountListInteractor.
 */
interface IFpsAccountListInteractor {

    fun update(fpsAccountList: List<String>)

    fun get(): Observable<List<String>>
}
