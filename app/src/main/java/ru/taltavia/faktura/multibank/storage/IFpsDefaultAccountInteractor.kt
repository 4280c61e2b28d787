package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Holds the latest value for its subscribers; see FpsDefaultAccountInteractor.
 */
interface IFpsDefaultAccountInteractor {

    fun update(fpsDefaultAccount: String)

    fun get(): Observable<String>
}
