/*
 * Collects cards queued for deletion and remembers the last selected one; sendDeletingCardRequest
 * deletes the queued cards through the host fragment and then resets both the list and the
 * selection.
 */
package ru.taltavia.faktura.multibank.ui.fragment.card_webview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.taltavia.faktura.multibank.api.datadroid.request.DeleteMPICardRequest
import ru.taltavia.faktura.multibank.model.B2PCard
import ru.taltavia.faktura.multibank.ui.fragment.PaymentFragment
import ru.taltavia.faktura.multibank.util.FakturaApp

class CardWebViewModel : ViewModel() {
    val cardListForDeleting = ArrayList<B2PCard>()
    var lastSelectedCard: B2PCard? = null
    val eventDeletingCard = MutableLiveData<Unit>()

    fun sendDeletingCardRequest(host: PaymentFragment, isSavedToTemplate: Boolean) {
        cardListForDeleting.forEach {
            if (!isSavedToTemplate) deleteCard(host, it)
            else if (it != lastSelectedCard) deleteCard(host, it)
        }
        cardListForDeleting.clear()
        lastSelectedCard = null
    }

    private fun deleteCard(host: PaymentFragment, card: B2PCard) {
        FakturaApp.crashlytics.log("DROID-10744 CardWebViewModel we deleting")
        host.sendRequest(DeleteMPICardRequest(card.id))
        // Also removes the card from the host's local account data; eventDeletingCard then fires
        // once for each deleted card.
        host.accountsRequestHelper.dellOtherCard(card)
        eventDeletingCard.value = Unit
    }
}
