/*
 * Passes the activity's screen, login and bank-selection changes on to storage interactors, and
 * shows toolbar visibility as LiveData. Login and logout change both the global FakturaApp flags
 * and the logged interactor, so the two stay in step. The isLogged result reads the interactor,
 * not the global flag.
 */
package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.executor.IClearDataInteractor
import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.ILoginResponseInteractor
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.ISelectedBankNameInteractor
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor
import ru.taltavia.faktura.multibank.util.FakturaApp

class BaseActivityViewModel(
    private val newToolbarVisibilityInteractor: INewToolbarVisibilityInteractor,
    private val currentScreenTagInteractor: ICurrentScreenTagInteractor,
    private val loggedInteractor: ILoggedInteractor,
    private val loginResponseInteractor: ILoginResponseInteractor,
    private val selectedBankNameInteractor: ISelectedBankNameInteractor,
    private val clearDataInteractor: IClearDataInteractor,
    private val loginSwitchedToPushInteractor: LoginSwitchedToPushInteractor
) :
    IBaseActivityViewModel {

    override fun getNewToolbarVisibility(): LiveData<Boolean> {
        // LATEST keeps only the newest value when the observer falls behind. The LiveData
        // subscribes to the stream while it has active observers.
        val flowable = newToolbarVisibilityInteractor.get().toFlowable(BackpressureStrategy.LATEST)
        return flowable.toLiveData()
    }

    override fun updateElementsVisibility(currentScreenTag: String) {
        currentScreenTagInteractor.update(currentScreenTag)
    }

    override fun onLogout() {
        // Global flags are reset first, then stored data is cleared, then logged is set to false.
        // Last, the login response is recreated for the next login.
        FakturaApp.IS_DOCUMENTS_ALREADY_LOAD = false
        FakturaApp.LOGGED = false
        clearDataInteractor.execute()
        loggedInteractor.update(false)
        loginResponseInteractor.recreate()
    }

    override fun onLogin() {
        // The login response is completed only after logged is set to true, so anything reacting
        // to completion sees the logged-in state.
        FakturaApp.LOGGED = true
        loggedInteractor.update(true)
        loginResponseInteractor.complete()
    }

    override fun updateSelectedBankName(selectedBankName: String) {
        selectedBankNameInteractor.update(selectedBankName)
    }

    override fun isLogged() = loggedInteractor.value()

    override fun updateSwitchedToPush(switchedToPush: Boolean) {
        loginSwitchedToPushInteractor.update(switchedToPush)
    }
}
