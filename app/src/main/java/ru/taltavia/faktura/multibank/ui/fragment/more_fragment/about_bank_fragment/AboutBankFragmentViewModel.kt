/*
 * Passes calls straight through to two interactors: one carries whether the bank has map points,
 * and the other carries a map-update flag. Each read returns that interactor's get result, and
 * each write goes through the same interactor's update.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.CheckPointsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.NeedUpdateMapEventInteractor

class AboutBankFragmentViewModel @Inject constructor(
        private val checkPointsInteractor: CheckPointsInteractor,
        private val needUpdateMapEventInteractor: NeedUpdateMapEventInteractor
) : ViewModel() {

    fun hasPointsMapData(): LiveData<Boolean> = checkPointsInteractor.get()


    /**
     * The flag is stored as given, with no check against the current value.
     */
    fun checkPoints(hasPoints: Boolean) {
        checkPointsInteractor.update(hasPoints)
    }

    fun needUpdateMapData(): LiveData<Boolean> = needUpdateMapEventInteractor.get()

    /**
     * The only value sent from here is true, and no method in this class resets the flag to false.
     */
    fun needUpdateMap() {
        needUpdateMapEventInteractor.update(true)
    }
}
