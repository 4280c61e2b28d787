package ru.taltavia.faktura.multibank.ui.text_buffer_analytic

/**
 * The saved card pan is held until inserted in the WebView, then cleared; the saved value is
 * compared against later ones.
 */
interface ITextBufferAnalyticViewModel {
    // Save card number to insert it in WebView
    fun saveCardNumberToInsertInWebView(formatCardPan: String)
    // Card pan to be delivered to card WebView
    fun getCardPanForCardWebView(): String
    // Clean field where card number contains
    fun clearCardPanAfterInsert()
    // Save phone number or card pan to field
    fun savePhoneNumberOrCardPan(phoneNumberOrCardPan: String)
    // Check already saved number or card pan
    fun isAlreadySavedPhoneNumberOrCardPan(phoneNumberOrCardPan: String): Boolean
}
