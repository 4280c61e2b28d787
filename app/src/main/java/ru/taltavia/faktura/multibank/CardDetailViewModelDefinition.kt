package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.CardDetailViewModel
import ru.taltavia.faktura.multibank.ui.fragment.card_detail_fragment.ICardDetailViewModel

/**
 * Class to create ICardDetailViewModel by koin
 */
internal class CardDetailViewModelDefinition(private val thisModule: ModuleDefinition) : (ParameterList) -> ICardDetailViewModel {
    override fun invoke(@Suppress("UNUSED_PARAMETER")parameters: ParameterList): ICardDetailViewModel {
        // Five dependencies are resolved positionally from thisModule; the argument order must
        // follow the CardDetailViewModel constructor, because get() infers each type from its
        // parameter slot.
        return CardDetailViewModel(
            thisModule.get(), // IBonusBalanceInteractor::class
            thisModule.get(), // IBonusTotalInteractor::class
            thisModule.get(), // ICardInteractor::class
            thisModule.get(), // IProductInfoInteractor::class
            thisModule.get()  // IGetMyFinancesPageInteractor::class
        )
    }
}
