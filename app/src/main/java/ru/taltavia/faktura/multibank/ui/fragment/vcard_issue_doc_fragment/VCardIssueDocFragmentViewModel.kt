/*
 * Connects the fragment to two interactors, one for the canRevoke flag and one for RevokeInfo. The
 * update methods write values in, and the data methods expose each interactor's stream as
 * LiveData.
 */
package ru.taltavia.faktura.multibank.ui.fragment.vcard_issue_doc_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

class VCardIssueDocFragmentViewModel(
    private val canRevokeInteractor: ICanRevokeInteractor,
    private val revokeInfoInteractor: IRevokeInfoInteractor
) : IVCardIssueDocFragmentViewModel {

    override fun updateCanRevoke(canRevoke: Boolean) {
        canRevokeInteractor.update(canRevoke)
    }

    override fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeInfoInteractor.update(revokeInfo)
    }

    override fun canRevokeData(): LiveData<Boolean> {
        // LATEST keeps only the newest value when the observer falls behind. Each call builds a
        // new LiveData, so every onCreateView subscribes again.
        val flowable = canRevokeInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        return flowable.toLiveData()
    }

    override fun revokeInfoData(): LiveData<RevokeInfo> {
        // Same conversion as canRevokeData, applied to the revoke info stream.
        val flowable = revokeInfoInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        return flowable.toLiveData()
    }
}
