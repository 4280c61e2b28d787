package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.multibank.storage.SearchResultListInteractor

/**
 * Factory that ignores its parameters and builds a new SearchResultListInteractor on every
 * invocation.
 */
internal object SearchResultListInteractorDefinition : (ParameterList) -> ISearchResultListInteractor {
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor = SearchResultListInteractor()
}
