/*
 * Keeps one selected Subscription in a plain field of a singleton-scoped instance, with no
 * observers; value() returns null before update and after clear.
 */
package ru.taltavia.faktura.multibank.storage.subscriptions

import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.model.Subscription

@Singleton
class SelectedSubscriptionInteractor @Inject constructor() {

    private var item: Subscription? = null

    fun update(subscription: Subscription) {
        item = subscription
    }

    fun value(): Subscription? {
        return item
    }

    fun clear() {
        item = null
    }
}
