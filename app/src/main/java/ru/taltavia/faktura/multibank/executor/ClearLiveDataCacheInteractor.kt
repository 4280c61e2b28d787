package ru.taltavia.faktura.multibank.executor

import javax.inject.Inject
import ru.taltavia.faktura.multibank.storage.bbo.PermalinkInteractor
import ru.taltavia.faktura.multibank.storage.change_password.BankSecurityPolicyInteractor
import ru.taltavia.faktura.multibank.storage.open_bank_page.FrameCallPointsListInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.PayProductSelectedFromFinanceInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductInteractor

/**
 * Исполнитель очистки LiveData-хранилищ при выходе пользователя
 */
class ClearLiveDataCacheInteractor @Inject constructor(
    private val bankSecurityPolicyInteractor: BankSecurityPolicyInteractor,
    private val payProductSelectedFromFinanceInteractor: PayProductSelectedFromFinanceInteractor,
    private val frameCallPointsListInteractor: FrameCallPointsListInteractor,
    private val permalinkInteractor: PermalinkInteractor,
    private val selectedProductInteractor: SelectedProductInteractor
) {

    fun execute() {
        bankSecurityPolicyInteractor.clear()
        payProductSelectedFromFinanceInteractor.clear()
        frameCallPointsListInteractor.clear()
        permalinkInteractor.clear()
        selectedProductInteractor.clear()
    }
}
