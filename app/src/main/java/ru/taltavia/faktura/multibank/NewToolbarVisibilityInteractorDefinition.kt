package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.storage.ICurrentScreenTagInteractor
import ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor
import ru.taltavia.faktura.multibank.storage.NewToolbarVisibilityInteractor

/**
 * Resolves the screen tag interactor from the module's registry, so it must be registered before
 * this runs.
 */
internal class NewToolbarVisibilityInteractorDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> INewToolbarVisibilityInteractor {
    /**
     * The lookup uses an empty name and no parameters, selecting the default definition.
     */
    override fun invoke(it: ParameterList): ru.taltavia.faktura.multibank.storage.INewToolbarVisibilityInteractor =
        NewToolbarVisibilityInteractor(
            thisModule.koinContext.instanceRegistry.resolve<ICurrentScreenTagInteractor>(
                InstanceRequest("", ICurrentScreenTagInteractor::class, null, emptyParameterDefinition())
            )
        )
}
