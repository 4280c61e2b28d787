package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Holds the latest value for its subscribers; see CanRevokeInteractor.
 */
interface ICanRevokeInteractor {

    fun update(canRevoke: Boolean)

    fun get(): Observable<Boolean>
}
