/*
 * Gives the info screen the tariff-information URL by returning the interactor's LiveData
 * unchanged, with no caching or mapping. Each call makes one get() call on the interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.info_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.ui.fragment.more_fragment.storage.TariffInformationUrlInteractor

@HiltViewModel
class InfoFragmentViewModel @Inject constructor(private val tariffInformationUrlInteractor: TariffInformationUrlInteractor) :
    ViewModel() {
    fun tariffInformationUrlData(): LiveData<String> {
        return tariffInformationUrlInteractor.get()
    }
}
