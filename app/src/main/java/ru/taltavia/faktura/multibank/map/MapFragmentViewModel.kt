/*
 * Links map fragments to two injected interactors that hold the state. checkPoints writes whether
 * points exist and hasPointsMapData exposes that flag as LiveData, while needUpdateMap always
 * pushes true as a refresh event.
 */
package ru.taltavia.faktura.multibank.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.CheckPointsInteractor
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.NeedUpdateMapEventInteractor

class MapFragmentViewModel @Inject constructor(
    private val checkPointsInteractor: CheckPointsInteractor,
    private val needUpdateMapEventInteractor: NeedUpdateMapEventInteractor
) : ViewModel() {
    fun checkPoints(hasPoints: Boolean) {
        checkPointsInteractor.update(hasPoints)
    }

    fun hasPointsMapData(): LiveData<Boolean> {
        return checkPointsInteractor.get()
    }

    fun needUpdateMap(){
        needUpdateMapEventInteractor.update(true)
    }
}
