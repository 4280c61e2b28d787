/*
 * Contract for a view model that exposes a PfmOperation as LiveData and takes in a can-revoke flag
 * and a RevokeInfo; how these are stored or passed on is left to the implementation.
 */
package ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment

import androidx.lifecycle.LiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

interface IRevokeReasonViewModel {
    fun pfmOperationData(): LiveData<PfmOperation>
    fun updateCanRevoke(canRevoke: Boolean)
    fun updateRevokeInfo(revokeInfo: RevokeInfo)
}
