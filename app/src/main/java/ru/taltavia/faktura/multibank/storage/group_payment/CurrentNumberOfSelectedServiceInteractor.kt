/*
 * Keeps an app-wide counter that starts at 0: increase() adds one and clear() resets it, so two
 * increases after clear() give 2.
 */
package ru.taltavia.faktura.multibank.storage.group_payment

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CurrentNumberOfSelectedServiceInteractor @Inject constructor() {

    private var currentNumber: Int = 0

    fun value() = currentNumber

    fun clear() {
        currentNumber = 0
    }

    fun increase() {
        currentNumber++
    }

}
