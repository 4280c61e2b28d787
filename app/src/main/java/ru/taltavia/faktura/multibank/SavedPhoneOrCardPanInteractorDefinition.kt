package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor
import ru.taltavia.faktura.multibank.storage.SavedPhoneOrCardPanInteractor

/**
 * Factory for ISavedPhoneOrCardPanInteractor. It takes nothing from the ParameterList and
 * constructs a new instance per invocation.
 */
internal object SavedPhoneOrCardPanInteractorDefinition : (ParameterList) -> ISavedPhoneOrCardPanInteractor {
    override fun invoke(it: ParameterList): ISavedPhoneOrCardPanInteractor= SavedPhoneOrCardPanInteractor()
}
