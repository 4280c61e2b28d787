package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.ILoginAnimationInteractor
import ru.taltavia.faktura.multibank.storage.LoginAnimationInteractor

/**
 * Stateless factory for ILoginAnimationInteractor. The ParameterList is ignored, and every call
 * returns a new instance.
 */
internal object LoginAnimationInteractorDefinition : (ParameterList) -> ILoginAnimationInteractor {
    override fun invoke(it: ParameterList): ILoginAnimationInteractor = LoginAnimationInteractor()
}
