/*
 * Connects the revoke screen to three storage interactors: it exposes the stored PfmOperation as
 * LiveData and forwards the refreshed canRevoke and revokeInfo to their interactors.
 */
package ru.taltavia.faktura.multibank.ui.fragment.revoke_reason_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

class RevokeReasonViewModel(
    private val pfmOperationInteractor: IPfmOperationInteractor,
    private val canRevokeInteractor: ICanRevokeInteractor,
    private val revokeInfoInteractor: IRevokeInfoInteractor
) : IRevokeReasonViewModel {


    override fun pfmOperationData(): LiveData<PfmOperation> {
        // Each call builds a new LiveData; LATEST keeps only the newest item when the observer
        // falls behind, and the LiveData subscribes while it has active observers.
        return pfmOperationInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()
    }

    override fun updateCanRevoke(canRevoke: Boolean) {
        canRevokeInteractor.update(canRevoke)
    }

    override fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeInfoInteractor.update(revokeInfo)
    }

}
