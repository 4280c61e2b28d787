/*
 * Refresh signal for recent contacts: update fires it and get observes it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.confirmed_payment_fragment

import androidx.lifecycle.LiveData

interface IUpdateRecentContactsInteractor {

    fun update()

    fun get(): LiveData<Unit>
}
