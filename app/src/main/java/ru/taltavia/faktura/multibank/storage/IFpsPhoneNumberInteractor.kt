package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Holds the latest value for its subscribers; see FpsPhoneNumberInteractor.
 */
interface IFpsPhoneNumberInteractor {

    fun update(fpsPhoneNumber: String)

    fun get(): Observable<String>
}
