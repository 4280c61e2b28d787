/*
 * Exposes the login-animation flag from ILoginAnimationInteractor as LiveData and passes updates
 * back to it, so the state lives in the interactor rather than in this ViewModel.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import ru.taltavia.faktura.multibank.storage.ILoginAnimationInteractor

class EnterModeFragmentViewModel(private val loginAnimationInteractor: ILoginAnimationInteractor) :
    ViewModel() {
    val loginAnimationLiveData: LiveData<Boolean>
        get() = loginAnimationInteractor.get()

    fun setLoginAnimationState(loginInProgress: Boolean) {
        loginAnimationInteractor.update(loginInProgress)
    }
}
