/*
 * Loads saved transfer contacts, at most MAX_CONTACTS_LIST_SIZE (8), through an interactor
 * resolved from Koin, and exposes them in listFpsItems. Its string constants also serve as the
 * fixed numbers of the adapter's action entries.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import org.koin.java.standalone.KoinJavaComponent

import ru.taltavia.faktura.multibank.model.FpsItem
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor

class FpsPaymentsViewModel : ViewModel() {

    val listFpsItems = MutableLiveData<ArrayList<FpsItem>>()

    /**
     * Resolved from Koin once, when the view model is constructed.
     */
    private val phoneTransferSaveInteractor: IPhoneTransferSaveInteractor = KoinJavaComponent.get(
        IPhoneTransferSaveInteractor::class.java
    )

    fun retrieveSavedContacts(context: Context, diametr: Int) {
        // Assigns the LiveData value directly, so this must be called on the main thread.
        listFpsItems.value = phoneTransferSaveInteractor.getSavedContacts(
            context,
            diametr,
            MAX_CONTACTS_LIST_SIZE
        )
    }

    companion object {
        private const val MAX_CONTACTS_LIST_SIZE = 8
        const val NUMBER_FOR_BUTON_ALL_VISIBILITY = 0
        const val FPS_ENTER_NUMBER = "fps_enter_number"
        const val FPS_ANOTHER_BANK = "fps_another_bank"
    }
}
