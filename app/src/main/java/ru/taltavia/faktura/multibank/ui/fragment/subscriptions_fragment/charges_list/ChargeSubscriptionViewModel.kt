/*
 * Gives the charges-list screen the currently selected subscription, passes edited notes to the
 * shared selected-notes interactor, and builds a list of SubscriptionNotes from a subscription and
 * its optional charge list. Each method makes a single call to one interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment.charges_list

import androidx.lifecycle.ViewModel

import java.util.ArrayList

import javax.inject.Inject

import org.koin.java.standalone.KoinJavaComponent

import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionInteractor
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionNotesInteractor

class ChargeSubscriptionViewModel
@Inject constructor(
    private val selectedSubscriptionInteractor: SelectedSubscriptionInteractor,
    private val selectedSubscriptionNotesInteractor: SelectedSubscriptionNotesInteractor
) : ViewModel() {
    // Koin resolves this lazily on first access, unlike the two constructor-injected interactors,
    // so getChargeList is the only method that needs Koin to be started.
    private val notesInteractor: INotesInteractor by KoinJavaComponent.inject(INotesInteractor::class.java)


    fun getSelectedSubscription(): Subscription? {
        return selectedSubscriptionInteractor.value()
    }

    fun updateSelectedSubscriptionNotes(subscriptionNotes: SubscriptionNotes) {
        selectedSubscriptionNotesInteractor.update(subscriptionNotes)
    }

    fun getChargeList(subscription: Subscription, subscriptionChargeList: ArrayList<SubscriptionCharges>?): ArrayList<SubscriptionNotes> {
        return notesInteractor.getChargeList(subscription, subscriptionChargeList)
    }
}
