/*
 * Serves a payment form screen's view model. It reads and updates state kept in injected
 * interactors: a scanned QR code, the selected product, a group payment flow and products picked
 * from finance. For a group payment, a shared counter marks which selected service is being filled
 * in. getNextPaymentItem moves that counter forward, and getTextForSubtitle reads it. So the
 * subtitle reflects the latest advance only when it is requested after that call.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.executor.group_payment.ClearGroupPaymentCacheExecutor
import ru.taltavia.faktura.multibank.model.PayProduct
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.Product
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentNumberOfSelectedServiceInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.CurrentOrderIdOfEditedServiceInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.FirstServiceRequestInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor
import ru.taltavia.faktura.multibank.storage.qr_scanner.DecodingCompletedInteractor
import ru.taltavia.faktura.multibank.storage.qr_scanner.QRCodeInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.PayProductSelectedFromFinanceInteractor
import ru.taltavia.faktura.multibank.storage.selected_product.SelectedProductInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class FormFragmentViewModel @Inject constructor(
    private val selectedPaymentItemsListInteractor: SelectedPaymentItemsListInteractor,
    private val currentNumberOfSelectedServiceInteractor: CurrentNumberOfSelectedServiceInteractor,
    private val currentOrderIdOfEditedServiceInteractor: CurrentOrderIdOfEditedServiceInteractor,
    private val clearGroupPaymentCacheExecutor: ClearGroupPaymentCacheExecutor,
    private val preFinalSelectedGroupInteractor: PreFinalSelectedGroupInteractor,
    private val payProductSelectedFromFinanceInteractor: PayProductSelectedFromFinanceInteractor,
    private val decodingCompletedInteractor: DecodingCompletedInteractor,
    private val qrCodeInteractor: QRCodeInteractor,
    private val selectedProductInteractor: SelectedProductInteractor,
    private val firstServiceRequestInteractor: FirstServiceRequestInteractor,
    private val groupPaymentStateInteractor: GroupPaymentStateInteractor
) : ViewModel() {

    // Snapshot of the QR code stored when the view model was created
    val savedQRCode: String? = qrCodeInteractor.value()

    /**
     * Writes to the shared interactor only; savedQRCode in this instance keeps its earlier
     * snapshot.
     */
    fun saveQRCode(qrCode: String?) {
        qrCodeInteractor.update(qrCode)
    }

    /**
     * The LiveData is fetched once at construction and is then observed for QR decoding results.
     */
    val decodeSuccess: LiveData<Boolean?> = decodingCompletedInteractor.get()

    fun clearSelectedProduct() = selectedProductInteractor.clear()

    /**
     * Despite its name, this returns the product from the selected-product interactor, which is
     * the same source that clearSelectedProduct empties.
     */
    val payProductSelectedFromFinanceForFreeDoc: Product?
        get() = selectedProductInteractor.value()

    /**
     * Returns null when no order id is stored; otherwise it returns the stored value as a string.
     */
    fun getEditedServiceOrderId(): String? = currentOrderIdOfEditedServiceInteractor.value()?.toString()

    fun getSelectedGroup(): TemplateGroupTO? = preFinalSelectedGroupInteractor.value()

    /**
     * Each of these two getters returns the interactor's current Boolean at call time and caches
     * nothing.
     */
    fun isFirstService(): Boolean = firstServiceRequestInteractor.value()

    fun isGroupPayment(): Boolean = groupPaymentStateInteractor.value()

    /**
     * The cleanup itself is done by the executor; this view model keeps no group state of its own.
     */
    fun clearGroupCache() {
        clearGroupPaymentCacheExecutor.execute()
    }

    /**
     * Advances the shared counter and then returns the item at the new position. If the counter is
     * now outside the list, it returns null. For example, with 2 items and the counter at 1, it
     * becomes 2 and the result is null.
     */
    fun getNextPaymentItem(): PaymentItem? {
        // The increase happens before the lookup and is never undone. Repeated calls past the end
        // keep moving the counter further out.
        currentNumberOfSelectedServiceInteractor.increase()

        try {
            return selectedPaymentItemsListInteractor
                .value()[currentNumberOfSelectedServiceInteractor.value()]
        } catch (exception: IndexOutOfBoundsException) {
            return null
        }
    }

    /**
     * Builds the group payment header from the zero-based counter, shown as a one-based position
     * out of the list size.
     */
    fun getTextForSubtitle(): String {
        // Once the position goes past the list, the form is treated as editing a service. For
        // example, counter 3 with 3 items gives 4 > 3, so the edit string is used.
        if (currentNumberOfSelectedServiceInteractor.value() + 1 > selectedPaymentItemsListInteractor.value().size) {
            return getStringFromRemote(R.string.group_payment_edit_service)
        }
        // A chosen template group selects the template wording. Both branches pass the same
        // position and total, for example 1 and 3 for counter 0 with 3 items.
        return when (preFinalSelectedGroupInteractor.value() != null) {
            true -> {
                getStringFromRemote(
                    R.string.template_group_payment_subtitle_text,
                    currentNumberOfSelectedServiceInteractor.value() + 1,
                    selectedPaymentItemsListInteractor.value().size
                )
            }
            false -> {
                getStringFromRemote(
                    R.string.group_payment_subtitle_text,
                    currentNumberOfSelectedServiceInteractor.value() + 1,
                    selectedPaymentItemsListInteractor.value().size
                )
            }
        }
    }

    fun getPayProductSelectedFromFinance(): ArrayList<PayProduct> {
        return payProductSelectedFromFinanceInteractor.value()
    }

    /**
     * Clears by storing null in the interactor.
     */
    fun clearPayProductSelectedFromFinance() {
        payProductSelectedFromFinanceInteractor.update(null)
    }
}
