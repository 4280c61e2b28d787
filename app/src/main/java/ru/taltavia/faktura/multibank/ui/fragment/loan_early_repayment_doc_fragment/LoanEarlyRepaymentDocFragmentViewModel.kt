/*
 * Holds two pieces of revoke state for the early repayment document screen, passing updates to
 * interactors and reading them back as LiveData. Each getter turns the interactor's stream into a
 * Flowable that keeps only the latest item when the consumer lags, then wraps it as LiveData.
 * Every call builds a new LiveData, so callers should observe one instance and not call the getter
 * again on each use.
 */
package ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData

import io.reactivex.BackpressureStrategy

import ru.taltavia.faktura.multibank.model.RevokeInfo
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor

class LoanEarlyRepaymentDocFragmentViewModel(
        private val canRevokeInteractor: ICanRevokeInteractor,
        private val revokeInfoInteractor: IRevokeInfoInteractor
) : ILoanEarlyRepaymentDocFragmentViewModel {

    override fun updateCanRevoke(canRevoke: Boolean) {
        canRevokeInteractor.update(canRevoke)
    }

    override fun updateRevokeInfo(revokeInfo: RevokeInfo) {
        revokeInfoInteractor.update(revokeInfo)
    }

    override fun canRevokeData(): LiveData<Boolean> = canRevokeInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

    override fun revokeInfoData(): LiveData<RevokeInfo> = revokeInfoInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

}
