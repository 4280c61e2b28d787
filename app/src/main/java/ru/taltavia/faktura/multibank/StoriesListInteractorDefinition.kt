package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.storage.StoriesListInteractor

/**
 * Factory that ignores its parameters and creates a fresh StoriesListInteractor on each
 * invocation.
 */
internal object StoriesListInteractorDefinition : (ParameterList) -> IStoriesListInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.IStoriesListInteractor = StoriesListInteractor()
}
