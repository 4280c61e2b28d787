package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.ISearchPaymentsResultInteractor
import ru.taltavia.faktura.multibank.storage.ISearchResultListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.ISearchFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.search_fragment.SearchFragmentViewModel

/**
 * Koin factory body for ISearchFragmentViewModel. It resolves three interactors by type with an
 * empty name and passes them positionally to SearchFragmentViewModel.
 */
internal class SearchFragmentViewModelDefinition(
        private val thisModule: ModuleDefinition
) : Function1<ParameterList, ISearchFragmentViewModel> {

    /**
     * The caller's ParameterList is unused. Changing the constructor's parameter order or types
     * means changing these casts to match.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: ParameterList): ISearchFragmentViewModel = SearchFragmentViewModel(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISearchResultListInteractor::class, null, emptyParameterDefinition())) as
                    ISearchResultListInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ISearchPaymentsResultInteractor::class, null, emptyParameterDefinition())) as
                    ISearchPaymentsResultInteractor,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IHaveUnreadNotificationsInteractor::class, null, emptyParameterDefinition())) as
                    IHaveUnreadNotificationsInteractor
    )
}
