/*
 * Gives ChargePaymentFragment the currently selected subscription notes by asking the injected
 * interactor on every access, so the view model itself holds no copy of the value.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charge

import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionNotesInteractor

class ChargePaymentFragmentViewModel @Inject constructor(private val selectedSubscriptionNotesInteractor: SelectedSubscriptionNotesInteractor) : ViewModel() {
    val selectedSubscriptionNotes: SubscriptionNotes?
        get() = selectedSubscriptionNotesInteractor.value()
}
