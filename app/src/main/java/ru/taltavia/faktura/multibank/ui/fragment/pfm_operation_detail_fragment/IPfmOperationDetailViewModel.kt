/*
 * Defines the contract for the operation detail screen's view model. Three methods push in an
 * operation, a revoke flag and revoke details, and two methods return LiveData holding the flag
 * and the details for the screen to observe.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment

import androidx.lifecycle.LiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

interface IPfmOperationDetailViewModel {
    fun updateOperation(operation: PfmOperation)
    fun updateCanRevoke(canRevoke: Boolean)
    fun updateRevokeInfo(revokeInfo: RevokeInfo)
    fun canRevokeData(): LiveData<Boolean>
    fun revokeInfoData(): LiveData<RevokeInfo>
}
