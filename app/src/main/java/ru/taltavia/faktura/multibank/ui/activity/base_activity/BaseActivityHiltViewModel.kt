/*
 * Hilt view model for the base activity that passes each call on to an injected executor or
 * interactor and has no logic of its own. Logout clears the group payment cache and then the live
 * data cache. Saved frame call points and the finance main page flag go to their storage
 * interactors through update.
 */
package ru.taltavia.faktura.multibank.ui.activity.base_activity

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.executor.ClearLiveDataCacheInteractor
import ru.taltavia.faktura.multibank.executor.group_payment.ClearGroupPaymentCacheExecutor
import ru.taltavia.faktura.multibank.model.FrameCallPoint
import ru.taltavia.faktura.multibank.storage.main_page.NeedNotifyFinanceMainPageInteractor
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor

@HiltViewModel
class BaseActivityHiltViewModel @Inject constructor(
    private val clearGroupPaymentCacheExecutor: ClearGroupPaymentCacheExecutor,
    private val clearLiveDataCacheInteractor: ClearLiveDataCacheInteractor,
    private val frameCallPointsListInteractor: FrameCallPointsListInteractor,
    private val needNotifyFinanceMainPageInteractor: NeedNotifyFinanceMainPageInteractor
) : ViewModel() {

    /**
     * This flag is only stored here, and callers read and set it. Because it lives in a ViewModel,
     * it survives configuration changes of the activity.
     */
    var possibleNeedCallPopBackStackMoreThanOnce = false

    fun onLogout() {
        clearGroupPaymentCacheExecutor.execute()
        clearLiveDataCacheInteractor.execute()
    }

    fun saveFrameCallPoints(frameCallPoints: ArrayList<FrameCallPoint>) {
        frameCallPointsListInteractor.update(frameCallPoints)
    }

    fun notifyFinanceMainPage(needNotify: Boolean) {
        needNotifyFinanceMainPageInteractor.update(needNotify)
    }

}
