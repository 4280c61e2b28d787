/*
 * Implements ITextBufferAnalyticViewModel over storage interactors. One keeps the collection of
 * offered phone numbers and PANs, grown with add and searched with contains.
 * saveCardNumberToInsertInWebView writes through savedCardPanForInsertInteractor, while get and
 * clear use saveCardPanInteractorInteractor, so a PAN comes back only if both reach the same
 * store.
 */
package ru.taltavia.faktura.multibank.ui.text_buffer_analytic

import ru.taltavia.faktura.multibank.storage.ISavedCardPanForInsertInteractor
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor

class TextBufferAnalyticViewModel(
    private val savedPhoneOrCardPanInteractor: ISavedPhoneOrCardPanInteractor,
    private val savedCardPanForInsertInteractor: ISavedCardPanForInsertInteractor,
    private val saveCardPanInteractorInteractor: ISavedCardPanForInsertInteractor
) : ITextBufferAnalyticViewModel {

    override fun savePhoneNumberOrCardPan(phoneNumberOrCardPan: String) {
        savedPhoneOrCardPanInteractor.add(phoneNumberOrCardPan)
    }

    override fun isAlreadySavedPhoneNumberOrCardPan(phoneNumberOrCardPan: String): Boolean =
        savedPhoneOrCardPanInteractor.value().contains(phoneNumberOrCardPan)

    override fun saveCardNumberToInsertInWebView(formatCardPan: String) {
        savedCardPanForInsertInteractor.update(formatCardPan)
    }

    override fun getCardPanForCardWebView(): String {
        return saveCardPanInteractorInteractor.value()
    }

    override fun clearCardPanAfterInsert() {
        // An empty string marks "no PAN", and insertCardPan detects it with TextUtils.isEmpty.
        saveCardPanInteractorInteractor.update("")
    }

}
