package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.IFpsSbpayFormInteractor
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.FpsSbpayFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment.IFpsSbpayFragmentViewModel

/**
 * Фабрика [IFpsSbpayFragmentViewModel]
 */
internal class FpsSbpayFragmentViewModelDefinition(private val module: ModuleDefinition) : (ParameterList) -> IFpsSbpayFragmentViewModel {
    /**
     * The ParameterList is not read. The form interactor is looked up by type under the empty name
     * with no parameters.
     */
    override fun invoke(it: ParameterList): IFpsSbpayFragmentViewModel {
        // The unchecked cast throws if the resolved instance is not an IFpsSbpayFormInteractor.
        return FpsSbpayFragmentViewModel(
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                "", IFpsSbpayFormInteractor::class, null, emptyParameterDefinition()
            )) as IFpsSbpayFormInteractor,
        )
    }
}
