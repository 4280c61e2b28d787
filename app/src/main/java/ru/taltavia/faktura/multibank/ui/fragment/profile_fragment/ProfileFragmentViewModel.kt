/*
 * Gives the profile screen the number of documents waiting to be signed and whether the app runs
 * as autobank.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.DocToSign.Status.DocToSignStatus
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class ProfileFragmentViewModel(
    private val docToSignListInteractor: IDocToSignListInteractor
) : IProfileFragmentViewModel {
    /**
     * Each emitted document list is reduced to the count with status NEED_TO_SIGN or WARNING_SIGN.
     * LATEST backpressure keeps only the newest count when the observer falls behind.
     */
    override fun numberDocumentsToSignData(): LiveData<Int> =
        (
            docToSignListInteractor.get()
                .map { list -> list.filter { doc -> doc.status.code == DocToSignStatus.NEED_TO_SIGN || doc.status.code == DocToSignStatus.WARNING_SIGN } }
                .map { docsList -> docsList.size }.toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()

    override fun isAutoBank(): Boolean {
        return FakturaApp.isAutobank()
    }
}
