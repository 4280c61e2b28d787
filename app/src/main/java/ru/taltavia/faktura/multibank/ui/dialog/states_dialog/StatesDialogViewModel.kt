/*
 * Bridges the interactor's reactive stream of PfmOperation values into LiveData for a
 * lifecycle-aware observer.
 */
package ru.taltavia.faktura.multibank.ui.dialog.states_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.model.PfmOperation
import ru.taltavia.faktura.multibank.storage.IPfmOperationInteractor

class StatesDialogViewModel(
    private val operationInteractor: IPfmOperationInteractor
) : IStatesDialogViewModel {

    /**
     * Each call calls get() again and builds a new LiveData. LATEST keeps only the newest item if
     * the observer falls behind.
     */
    override fun pfmOperationData(): LiveData<PfmOperation> =
        operationInteractor.get().toFlowable(BackpressureStrategy.LATEST).toLiveData()

}
