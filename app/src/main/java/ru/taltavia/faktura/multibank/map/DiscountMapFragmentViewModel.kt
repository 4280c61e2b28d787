/*
 * Thin view model that forwards a fragment name to ICurrentScreenTagInteractor.update and keeps no
 * state of its own.
 */
package ru.taltavia.faktura.multibank.map

import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor

class DiscountMapFragmentViewModel(private val currentScreenTagInteractor: ICurrentScreenTagInteractor) :
    ViewModel(),
    IDiscountMapFragmentViewModel {

    override fun updateState(fragmentName: String) {
        currentScreenTagInteractor.update(fragmentName)
    }
}
