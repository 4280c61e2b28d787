package ru.taltavia.faktura.multibank.storage

/**
 * Interactor для хранения последней введенной карты в покупку не показанной ссылки
 */
interface ISavedCardPanForInsertInteractor {

    fun update(formatCardPan: String)

    /**
     * Returns the last stored card number in its formatted form.
     */
    fun value(): String
}
