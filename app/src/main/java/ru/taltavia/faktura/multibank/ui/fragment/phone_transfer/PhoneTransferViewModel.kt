/*
 * Supplies the phone-transfer screen with saved contacts and a recent-contacts update signal. Both
 * interactors are resolved from Koin when the view model is constructed. retrieveSavedContacts
 * loads a capped list synchronously and publishes it through listFpsItems.
 */
package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.koin.java.standalone.KoinJavaComponent
import ru.taltavia.faktura.multibank.model.FpsItem
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment.IUpdateRecentContactsInteractor

class PhoneTransferViewModel : ViewModel() {

    private val phoneTransferSaveInteractor: IPhoneTransferSaveInteractor = KoinJavaComponent.get(IPhoneTransferSaveInteractor::class.java)

    private val updateRecentContactsInteractor: IUpdateRecentContactsInteractor = KoinJavaComponent.get(IUpdateRecentContactsInteractor::class.java)

    val listFpsItems = MutableLiveData<ArrayList<FpsItem>>()

    fun updateRecentContactsLiveData(): LiveData<Unit> = updateRecentContactsInteractor.get()

    fun retrieveSavedContacts(context: Context, diametr: Int) {
        // Assigning value replaces the whole list and must happen on the main thread. The
        // interactor is asked for at most MAX_CONTACTS_LIST_SIZE contacts.
        listFpsItems.value = phoneTransferSaveInteractor.getSavedContacts(context, diametr, MAX_CONTACTS_LIST_SIZE)
    }

    companion object {
        private const val MAX_CONTACTS_LIST_SIZE = 5
    }
}
