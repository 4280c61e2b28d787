/*
 * Contract for the NpdLoginInfo store; value is declared non-null, so it must return something
 * even before any update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.NpdLoginInfo

interface INpdLoginInfoInteractor {

    fun update(npdLoginInfo: NpdLoginInfo)

    fun get(): Observable<NpdLoginInfo>

    fun value(): NpdLoginInfo
}
