package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList

import ru.taltavia.faktura.multibank.storage.FpsSbpayAccountManagementFormInteractor
import ru.taltavia.faktura.multibank.storage.IFpsSbpayAccountManagementFormInteractor

/**
 * Class to create IFpsSbpayAccountManagementFormInteractor by koin
 */
internal object FpsSbpayAccountManagementFormInteractorDefinition : (ParameterList) -> IFpsSbpayAccountManagementFormInteractor {
    /**
     * The parameter list is ignored; the interactor needs no injected dependencies, so each call
     * just constructs a new instance.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): IFpsSbpayAccountManagementFormInteractor {
        return FpsSbpayAccountManagementFormInteractor()
    }
}
