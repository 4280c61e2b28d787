/*
 * Keeps one selected SubscriptionNotes in a plain field of a singleton-scoped instance; nothing is
 * notified on change, so readers must call value().
 */
package ru.taltavia.faktura.multibank.storage.subscriptions

import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.model.SubscriptionNotes

@Singleton
class SelectedSubscriptionNotesInteractor @Inject constructor() {

    private var item: SubscriptionNotes? = null

    fun update(subscriptionNotes: SubscriptionNotes) {
        item = subscriptionNotes
    }

    fun value(): SubscriptionNotes? {
        return item
    }

    fun clear() {
        item = null
    }
}
