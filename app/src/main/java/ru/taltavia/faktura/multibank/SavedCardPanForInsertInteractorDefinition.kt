package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.ISavedCardPanForInsertInteractor
import ru.taltavia.faktura.multibank.storage.SavedCardPanForInsertInteractor

/**
 * Factory for ISavedCardPanForInsertInteractor. Parameters are unused, and every call returns a
 * new SavedCardPanForInsertInteractor.
 */
internal object SavedCardPanForInsertInteractorDefinition : (ParameterList) -> ISavedCardPanForInsertInteractor {
    override fun invoke(it: ParameterList): ISavedCardPanForInsertInteractor = SavedCardPanForInsertInteractor()
}
