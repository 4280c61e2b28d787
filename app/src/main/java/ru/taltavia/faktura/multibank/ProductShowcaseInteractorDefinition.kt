package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IProductShowcaseInteractor
import ru.taltavia.faktura.multibank.storage.ProductShowcaseInteractor

internal object ProductShowcaseInteractorDefinition : (ParameterList) -> IProductShowcaseInteractor {
    /**
     * Parameters are ignored; the interactor needs no injected dependencies.
     */
    override fun invoke(it: ParameterList): IProductShowcaseInteractor {
        // Builds a new instance on every call.
        return ProductShowcaseInteractor()
    }
}
