package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Holds the latest value for its subscribers; see DefaultPayeeBank.
 */
interface IDefaultPayeeBank {

    fun update(defaultBank: String)

    fun get(): Observable<String>
}
