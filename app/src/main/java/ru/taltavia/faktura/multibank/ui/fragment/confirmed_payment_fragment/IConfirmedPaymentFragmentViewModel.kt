/*
 * Contract for the confirmed-payment view model: one Boolean stream and three actions that return
 * nothing.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import androidx.lifecycle.LiveData

interface IConfirmedPaymentFragmentViewModel  {

    fun isRightRateScenarioData(): LiveData<Boolean>

    fun shouldUpdateRecentContacts()

    fun savePhoneNumber(phoneNumber: String)

    fun clickOkButton()
}
