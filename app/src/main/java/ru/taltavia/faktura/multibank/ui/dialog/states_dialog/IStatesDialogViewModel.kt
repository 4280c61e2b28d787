/*
 * Contract that lets a UI observe a PfmOperation as LiveData without knowing where the value comes
 * from.
 */
package ru.taltavia.faktura.multibank.ui.dialog.states_dialog

import androidx.lifecycle.LiveData
import ru.taltavia.faktura.multibank.model.PfmOperation

interface IStatesDialogViewModel {
    fun pfmOperationData(): LiveData<PfmOperation>
}
