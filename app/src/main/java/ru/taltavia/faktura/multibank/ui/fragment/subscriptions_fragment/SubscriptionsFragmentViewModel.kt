/*
 * Passes the subscription chosen in SubscriptionsFragment to SelectedSubscriptionInteractor, which
 * is how the selection reaches the next screen.
 */
package ru.taltavia.faktura.multibank.ui.fragment.subscriptions_fragment

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.storage.subscriptions.SelectedSubscriptionInteractor

class SubscriptionsFragmentViewModel @Inject constructor(
    private val selectedSubscriptionInteractor: SelectedSubscriptionInteractor
): ViewModel() {

    fun setSelectedSubscriptionValue(subscription: Subscription) {
        selectedSubscriptionInteractor.update(subscription)
    }
}
