package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.ILoggedInteractor
import ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator
import ru.taltavia.faktura.multibank.storage.NavigationBarVisibilityInterator

/**
 * Builds the interactor from two dependencies looked up in the module's registry, so both must be
 * registered first.
 */
internal class NavigationBarVisibilityInteratorDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> INavigationBarVisibilityInterator {
    /**
     * Each lookup uses an empty name and no parameters, resolving the default definition of that
     * type.
     */
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.INavigationBarVisibilityInterator =
        NavigationBarVisibilityInterator(
            thisModule.koinContext.instanceRegistry.resolve<ICurrentScreenTagInteractor>(
                InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())
            ),
            thisModule.koinContext.instanceRegistry.resolve<ILoggedInteractor>(
                InstanceRequest("", ILoggedInteractor::class, null, emptyParameterDefinition())
            )
        )
}
