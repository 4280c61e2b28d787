package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.IProductInfoInteractor
import ru.taltavia.faktura.multibank.storage.ProductInfoInteractor

/**
 * A singleton object, because it captures no module and the factory needs no dependencies.
 */
internal object ProductInfoInteractorDefinition : (ParameterList) -> IProductInfoInteractor {

    /**
     * Returns a new ProductInfoInteractor on every call; the ParameterList is unused.
     */
    override fun invoke(it: ParameterList): IProductInfoInteractor = ProductInfoInteractor()
}
