/*
 * Exposes two LiveData streams to observers: fpsPhoneNumberData, whose String may be null, and
 * isFpsAccountListEmpty, a Boolean.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.install_bank_fragment

import androidx.lifecycle.LiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.storage.IFpsAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IFpsPhoneNumberInteractor

interface IFpsInstallBankFragmentViewModel {
    fun fpsPhoneNumberData(): LiveData<String?>
    fun isFpsAccountListEmpty(): LiveData<Boolean>
}
