package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

import ru.taltavia.faktura.multibank.storage.ISavedCardPanForInsertInteractor
import ru.taltavia.faktura.multibank.storage.ISavedPhoneOrCardPanInteractor
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.ITextBufferAnalyticViewModel
import ru.taltavia.faktura.multibank.ui.text_buffer_analytic.TextBufferAnalyticViewModel

/**
 * Koin closure that exposes TextBufferAnalyticViewModel through its interface, so callers depend
 * only on ITextBufferAnalyticViewModel.
 */
internal class TextBufferAnalyticViewModelDefinition(
    private val thisModule: ModuleDefinition
) : (ParameterList) -> ITextBufferAnalyticViewModel {

    /**
     * The argument order must match the constructor; the second and third arguments resolve the
     * same type.
     */
    override fun invoke(it: ParameterList): ITextBufferAnalyticViewModel =

        TextBufferAnalyticViewModel(
            thisModule.get<ISavedPhoneOrCardPanInteractor>(),
            thisModule.get<ISavedCardPanForInsertInteractor>(),
            thisModule.get<ISavedCardPanForInsertInteractor>()
        )
}
