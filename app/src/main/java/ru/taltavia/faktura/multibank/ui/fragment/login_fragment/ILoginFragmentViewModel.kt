/*
 * Contract for the login screen's view model: LiveData for network state, progress, entered login
 * and password, button enablement, errors, the login response and a completion signal, plus
 * methods that push input changes, set progress and start login with an optional code.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import androidx.lifecycle.LiveData

import ru.taltavia.faktura.multibank.model.LoginResponse
import ru.taltavia.faktura.network.exception.CustomRequestException

interface ILoginFragmentViewModel {
    fun networkData(): LiveData<Boolean>
    fun progressData(): LiveData<Boolean>
    fun loginData(): LiveData<String>
    fun passwordData(): LiveData<String>
    fun isLoginButtonEnable(): LiveData<Boolean>
    fun customErrorData(): LiveData<CustomRequestException>
    fun loginResponseData(): LiveData<LoginResponse>
    fun response(): LiveData<Unit>
    fun updateProgress(isProgress: Boolean)
    fun loginChange(loginData: String)
    fun passwordChange(passwordData: String)
    fun login(code: String?)
}
