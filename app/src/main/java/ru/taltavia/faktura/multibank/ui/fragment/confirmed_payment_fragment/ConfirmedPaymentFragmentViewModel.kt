/*
 * Forwards the confirmed-payment screen's actions to four injected interactors and exposes one
 * Boolean stream as LiveData. Each method is a single delegating call and the class keeps no state
 * of its own, so the screen may call the methods in any order.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IPhoneTransferSaveInteractor
import ru.taltavia.faktura.multibank.storage.IRightScenarioRateInteractor

class ConfirmedPaymentFragmentViewModel(
    private val rightScenarioRateInteractor: IRightScenarioRateInteractor,
    private val phoneTransferSaveInteractor: IPhoneTransferSaveInteractor,
    private val eventUpdateFinanceInteractor: IEventUpdateFinanceInteractor,
    private val updateRecentContactsInteractor: IUpdateRecentContactsInteractor
) : IConfirmedPaymentFragmentViewModel {

    /**
     * Converts the interactor's stream to a Flowable that keeps only the newest item when the
     * observer falls behind, then wraps it in LiveData. That LiveData subscribes only while it has
     * an active observer. Each call builds a new LiveData.
     */
    override fun isRightRateScenarioData(): LiveData<Boolean> {
        return (
            rightScenarioRateInteractor
                .get()
                .toFlowable(BackpressureStrategy.LATEST)
        ).toLiveData()
    }

    override fun shouldUpdateRecentContacts() {
        updateRecentContactsInteractor.update()
    }

    override fun savePhoneNumber(phoneNumber: String) {
        phoneTransferSaveInteractor.saveContact(phoneNumber)
    }

    override fun clickOkButton() {
        eventUpdateFinanceInteractor.update(Unit)
    }
}
