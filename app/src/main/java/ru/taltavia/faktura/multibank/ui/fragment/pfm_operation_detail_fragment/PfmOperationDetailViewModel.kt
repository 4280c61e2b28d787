/*
 * Forwards operation, revoke flag and revoke details to their interactors, and exposes the flag
 * and details as LiveData built from each interactor's get stream. Each exposed stream becomes a
 * Flowable with LATEST backpressure and is then wrapped as LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.pfm_operation_detail_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

class PfmOperationDetailViewModel(
    private val pfmOperationInteractor: IPfmOperationInteractor,
    private val canRevokeInteractor: ICanRevokeInteractor,
    private val revokeInfoInteractor: IRevokeInfoInteractor,
) : IPfmOperationDetailViewModel {

    override fun updateOperation(operation: PfmOperation) {
        pfmOperationInteractor.update(operation)
    }

    override fun updateCanRevoke(canRevoke: Boolean) {
        canRevokeInteractor.update(canRevoke)
    }

    override fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeInfoInteractor.update(revokeInfo)
    }

    /**
     * LATEST keeps only the newest unconsumed flag if the observer falls behind. Each call builds
     * a new LiveData over a fresh subscription.
     */
    override fun canRevokeData(): LiveData<Boolean> =
        (
            canRevokeInteractor.get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()

    override fun revokeInfoData(): LiveData<RevokeInfo> =
        (
            revokeInfoInteractor.get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
}
