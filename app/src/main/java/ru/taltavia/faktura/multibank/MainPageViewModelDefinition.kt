package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IAccountListInteractor
import ru.taltavia.faktura.multibank.storage.IDocToSignListInteractor
import ru.taltavia.faktura.multibank.storage.IEventUpdateFinanceInteractor
import ru.taltavia.faktura.multibank.storage.IGetMyFinancesPageInteractor
import ru.taltavia.faktura.multibank.storage.IHaveUnreadNotificationsInteractor
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.storage.IStoriesListInteractor
import ru.taltavia.faktura.multibank.storage.LoginSwitchedToPushInteractor
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.IMainPageViewModel
import ru.taltavia.faktura.multibank.ui.fragment.main_page_fragment.MainPageViewModel

/**
 * Koin factory for IMainPageViewModel, the widest graph here, with nine dependencies resolved from
 * the shared registry for every new instance.
 */
internal class MainPageViewModelDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, IMainPageViewModel> {
    /**
     * Order must match the MainPageViewModel constructor, since each argument is placed by
     * position. LoginSwitchedToPushInteractor is requested by its concrete class, not an
     * interface, so it resolves only if the registry holds a definition for that exact class. Any
     * unresolved type aborts construction of the whole view model.
     */
    override fun invoke(it: ParameterList): IMainPageViewModel = MainPageViewModel(
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IStoriesListInteractor::class, null, emptyParameterDefinition())) as IStoriesListInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IGetMyFinancesPageInteractor::class, null, emptyParameterDefinition())) as IGetMyFinancesPageInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IAccountListInteractor::class, null, emptyParameterDefinition())) as IAccountListInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", INotesInteractor::class, null, emptyParameterDefinition())) as INotesInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IDocToSignListInteractor::class, null, emptyParameterDefinition())) as IDocToSignListInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IEventUpdateFinanceInteractor::class, null, emptyParameterDefinition())) as IEventUpdateFinanceInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IProductInfoInteractor::class, null, emptyParameterDefinition())) as IProductInfoInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IHaveUnreadNotificationsInteractor::class, null, emptyParameterDefinition())) as IHaveUnreadNotificationsInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", LoginSwitchedToPushInteractor::class, null, emptyParameterDefinition())) as LoginSwitchedToPushInteractor,
    )
}
