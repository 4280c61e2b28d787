/*
 * Exposes the templates of the selected payment group as LiveData and passes the screen's choices
 * into separate interactors, which hold the shared group-payment state. The ViewModel keeps no
 * state of its own: each method reads from or writes to one or two of the injected interactors.
 * setPreFinalSelectedGroup copies whatever the selected-group interactor holds at call time, so
 * the group should be selected before it is called.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.detail_group_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import java.util.ArrayList

import javax.inject.Inject

import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.storage.group_payment.FirstServiceRequestInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.TemplatesOfSelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.PreFinalSelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO

/**
 * Every dependency is injected, so the instance must come from the injection framework rather than
 * being built by hand.
 */
class TemplateGroupPayViewModel @Inject constructor(
    private val templatesOfSelectedGroupInteractor: TemplatesOfSelectedGroupInteractor,
    private val firstServiceRequestInteractor: FirstServiceRequestInteractor,
    private val selectedPaymentItemsListInteractor: SelectedPaymentItemsListInteractor,
    private val selectedGroupInteractor: SelectedGroupInteractor,
    private val preFinalSelectedGroupInteractor: PreFinalSelectedGroupInteractor,
    private val groupPaymentStateInteractor: GroupPaymentStateInteractor
) : ViewModel() {

    fun getTemplatesList(): LiveData<ArrayList<PaymentItem>> = templatesOfSelectedGroupInteractor.get()

    fun getSelectedGroup(): TemplateGroupTO? = selectedGroupInteractor.value()

    /**
     * Reads the current selected group and stores it as the pre-final group; if no group is
     * selected yet, null is passed on.
     */
    fun setPreFinalSelectedGroup() {
        preFinalSelectedGroupInteractor.update(getSelectedGroup())
    }

    /**
     * Stores the list reference as given; later changes the caller makes to the same ArrayList are
     * not copied away from the interactor.
     */
    fun setPaymentItemsList(paymentItemsList: ArrayList<PaymentItem>) {
        selectedPaymentItemsListInteractor.update(paymentItemsList)
    }

    /**
     * Clears the first group-payment request data and then resets the group-payment state, in that
     * order, before a new group payment starts.
     */
    fun setFirstRequestGroupPayment() {
        firstServiceRequestInteractor.initGroupPayClear()
        groupPaymentStateInteractor.initGroupPaymentState()
    }
}
