package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.RevokeInfo

/**
 * Holds the latest value for its subscribers; see RevokeInfoInteractor.
 */
interface IRevokeInfoInteractor {

    fun get(): Observable<RevokeInfo>

    fun update(revokeInfo: RevokeInfo)
}
