package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.FpsSbpayFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSbpayFormInteractor

/**
 * Class to create IFpsSbpayFormInteractor by koin
 */
internal object FpsSbpayFormInteractorDefinition : (ParameterList) -> IFpsSbpayFormInteractor {
    /**
     * Koin passes definition parameters here, but this factory ignores them and builds the
     * interactor with no dependencies.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): IFpsSbpayFormInteractor {
        return FpsSbpayFormInteractor()
    }
}
