/*
 * Holds a Unit LiveData that works as a refresh signal. eventUpdateSettingsItems sets the value
 * with setValue, so it must be called on the main thread, and each observer then rebuilds its
 * list. It also forwards fingerprint-on-display checks to an interactor resolved from Koin when
 * the view model is constructed.
 */
package ru.taltavia.faktura.multibank.ui.fragment.settings_profile_fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.storage.IFingerprintOnDisplayInteractor

class SettingsProfileViewModel : ViewModel() {
    val eventUpdateSettingsItems: MutableLiveData<Unit> = MutableLiveData()
    private val iFingerprintOnDisplayInteractor: IFingerprintOnDisplayInteractor =
        KoinJavaComponent.get(IFingerprintOnDisplayInteractor::class.java)

    fun eventUpdateSettingsItems() {
        eventUpdateSettingsItems.setValue(Unit)
    }

    fun isFingerprintOnDisplay(deviceName: String): Boolean {
        return iFingerprintOnDisplayInteractor.isFingerprintOnDisplay(deviceName)
    }
}
