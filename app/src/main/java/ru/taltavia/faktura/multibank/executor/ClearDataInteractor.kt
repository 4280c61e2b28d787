package ru.taltavia.faktura.multibank.executor

import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor

/**
 * Очищает хранилища, заполненные за время сессии пользователя: документы для подписи и
 * сохраненные телефоны и номера карт.
 */
class ClearDataInteractor(
    private val docToSignListInteractor: IDocToSignListInteractor,
    private val savedPhoneOrCardPanInteractor: ISavedPhoneOrCardPanInteractor
) : IClearDataInteractor {

    override fun execute() {
        docToSignListInteractor.update(ArrayList())
        savedPhoneOrCardPanInteractor.update(ArrayList())
    }
}
