/*
 * Flattens subscription charge groups into one list of SubscriptionNotes, copying each group's
 * fio, type name and subscription id onto every charge it holds. createSubscriptionNotes uses all
 * groups, while getChargeList keeps only groups whose subscriptionId equals the given
 * subscription's. Both build a new list, never null, and sort it by charge date before returning.
 */
package ru.taltavia.faktura.multibank.storage

import ru.taltavia.faktura.multibank.model.Subscription
import ru.taltavia.faktura.multibank.model.SubscriptionCharges
import ru.taltavia.faktura.multibank.model.SubscriptionNotes

class NotesInteractor : INotesInteractor {
    /**
     * Возвращает список уведомлений
     *
     * @param subscriptionChargeList список списаний
     * @return список SubscriptionNotes
     */
    override fun createSubscriptionNotes(
        subscriptionChargeList: ArrayList<SubscriptionCharges>?
    ): ArrayList<SubscriptionNotes> {
        val notes = ArrayList<SubscriptionNotes>()
        // A null or empty input, or a group whose charges is null, adds nothing, so the result can
        // be an empty list.
        if (subscriptionChargeList != null && !subscriptionChargeList.isEmpty()) {
            subscriptionChargeList.forEach { subscriptionCharge ->
                subscriptionCharge.charges?.forEach { charge ->
                    notes.add(
                        SubscriptionNotes(
                            subscriptionCharge.fio,
                            subscriptionCharge.subscriptionTypeName,
                            charge.uin,
                            charge.amount,
                            charge.date,
                            charge.name,
                            subscriptionCharge.subscriptionId,
                            charge.discountPeriod
                        )
                    )
                }
            }
        }
        // sortBy is stable, so notes with equal dates keep their input order: first by group, then
        // by position within the group's charges.
        notes.sortBy { it.date }

        return notes
    }

    /**
     * Возвращает список SubscriptionNotes для подписки
     *
     * @param subscription Подписка
     * @param subscriptionChargeList Список списаний
     */
    override fun getChargeList(
        subscription: Subscription,
        subscriptionChargeList: ArrayList<SubscriptionCharges>?
    ): ArrayList<SubscriptionNotes> {
        val notes = ArrayList<SubscriptionNotes>()
        if (subscriptionChargeList != null && !subscriptionChargeList.isEmpty()) {
            subscriptionChargeList.forEach { subscriptionCharge ->
                if (subscriptionCharge.subscriptionId == subscription.subscriptionId) {
                    subscriptionCharge.charges?.forEach { charge ->
                        notes.add(
                            SubscriptionNotes(
                                subscriptionCharge.fio,
                                subscriptionCharge.subscriptionTypeName,
                                charge.uin,
                                charge.amount,
                                charge.date,
                                charge.name,
                                subscription.subscriptionId,
                                charge.discountPeriod
                            )
                        )
                    }
                }
            }
        }
        notes.sortBy { it.date }

        return notes
    }
}
