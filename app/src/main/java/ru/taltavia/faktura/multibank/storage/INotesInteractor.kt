/*
 * Contract that turns subscription charge lists into lists of SubscriptionNotes; both methods
 * accept a null charge list and return a non-null list.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes

interface INotesInteractor {
    /**
     * Also takes the subscription that the charges belong to.
     */
    fun getChargeList(subscription: Subscription, subscriptionChargeList: ArrayList<SubscriptionCharges>?): ArrayList<SubscriptionNotes>
    fun createSubscriptionNotes(subscriptionChargeList: ArrayList<SubscriptionCharges>?): ArrayList<SubscriptionNotes>
}
