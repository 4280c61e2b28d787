/*
 * Holds one order id, or null for none: update() sets it, and clear() returns it to null, which is
 * also the start value.
 */
package ru.taltavia.faktura.multibank.storage.group_payment

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrentOrderIdOfEditedServiceInteractor @Inject constructor() {

    private var orderId: Long? = null

    fun value() = orderId

    fun clear() {
        orderId = null
    }

    fun update(orderId: Long) {
        this.orderId = orderId
    }

}
