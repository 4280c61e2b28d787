package ru.taltavia.faktura.multibank.executor.group_payment

import javax.inject.Inject
import javax.inject.Singleton
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentNumberOfSelectedServiceInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentOrderIdOfEditedServiceInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.DataOrderListInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor

/**
 * Исполнитель очистки хранилищ кэша в конце платежа
 */
@Singleton
class ClearGroupPaymentCacheExecutor @Inject constructor(
        // Временное хранилище выбранных полей для промежуточных списков или при изменении группы
        private val selectedPaymentItemsListInteractor: SelectedPaymentItemsListInteractor,

        // Временное хранилище списка просмотренных в платеже услуг
        private val dataOrderListInteractor: DataOrderListInteractor,

        // Временное хранилище номера текущей услуги группового платежа
        private val currentNumberOfSelectedServiceInteractor: CurrentNumberOfSelectedServiceInteractor,

        // Временное хранилище orderId редактируемой услуги
        private val currentOrderIdOfEditedServiceInteractor: CurrentOrderIdOfEditedServiceInteractor,

        // Временное хранилище выбранной перед финальной оплатой услуги
        private val preFinalSelectedGroupInteractor: PreFinalSelectedGroupInteractor,

        private val groupPaymentStateInteractor: GroupPaymentStateInteractor
) {

    /**
     * Рационализация очистки кэша во всех требуемых для группового платежа хранилищах
     */
    fun execute() {
        // The list storages are reset to new empty lists rather than nulled, so later readers get
        // an empty list.
        selectedPaymentItemsListInteractor.update(ArrayList())
        dataOrderListInteractor.update(ArrayList())
        // The single-value storages are cleared instead of being set to empty values.
        currentNumberOfSelectedServiceInteractor.clear()
        currentOrderIdOfEditedServiceInteractor.clear()
        preFinalSelectedGroupInteractor.clear()
        // The group payment state is marked finished only after all of its caches are emptied.
        groupPaymentStateInteractor.finishGroupPaymentState()
    }
}
