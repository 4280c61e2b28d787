/*
 * Holds an app-wide flag that starts false, turns true on initGroupPaymentState() and goes back to
 * false on finishGroupPaymentState().
 */
package ru.taltavia.faktura.multibank.storage.group_payment

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GroupPaymentStateInteractor @Inject constructor() {

    private var isGroupPayment: Boolean = false

    fun value() = isGroupPayment

    fun initGroupPaymentState() {
        isGroupPayment = true
    }

    fun finishGroupPaymentState() {
        isGroupPayment = false
    }

}
