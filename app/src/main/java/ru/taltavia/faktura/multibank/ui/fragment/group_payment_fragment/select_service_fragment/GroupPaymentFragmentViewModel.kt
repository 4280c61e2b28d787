/*
 * Backs the group payment service selection screen. It exposes the found services, the entered
 * address and a selected-item count as LiveData, and derives the pay-button state and the toolbar
 * subtitle from that count. The count enters through updateSelectedItemCount and feeds both
 * paymentButtonEnableData and subtitleTextData. createTemplateGroupByAddress builds a request from
 * the chosen templates and the address, sends it through GroupPaymentRepository on the IO
 * dispatcher, and reports Progress, then Success or Error, through createTemplateGroupResultData.
 * The other methods log analytics events or reset group payment state through the interactors.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.toLiveData
import androidx.lifecycle.toPublisher
import androidx.lifecycle.viewModelScope

import io.reactivex.Flowable

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.model.FoundServiceList
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.storage.group_payment.FirstServiceRequestInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.FoundedServicesListInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.FullAddressInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.GroupPaymentStateInteractor
import ru.taltavia.faktura.multibank.storage.group_payment.SelectedPaymentItemsListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SetTemplateGroupRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class GroupPaymentFragmentViewModel @Inject constructor(private val fullAddressInteractor: FullAddressInteractor,
                                                        private val firstServiceRequestInteractor: FirstServiceRequestInteractor,
                                                        private val foundedServicesListInteractor: FoundedServicesListInteractor,
                                                        private val selectedPaymentItemsListInteractor: SelectedPaymentItemsListInteractor,
                                                        internal val repository: GroupPaymentRepository,
                                                        private val groupPaymentStateInteractor: GroupPaymentStateInteractor
) : ViewModel() {

    /**
     * States of one create request: Progress is posted before the request starts, and Success or
     * Error is posted when it ends.
     */
    sealed class CreateTemplateGroupResult {
        object Progress : CreateTemplateGroupResult()
        class Error(val exception: CustomRequestException) : CreateTemplateGroupResult()
        class Success(val templateGroupTO: TemplateGroupTO) : CreateTemplateGroupResult()
    }

    /**
     * Holds the running create coroutine so that a new call can cancel it first.
     */
    private var createJob: Job? = null

    // кол-во выбранных услуг
    private val _selectedItemCountData = MutableLiveData<Int>()

    // Получить полный адрес введенный пользователем
    fun fullAddressData(): LiveData<String> = fullAddressInteractor.get()

    // значение, красить или нет кнопку "оплатить"
    fun paymentButtonEnableData(): LiveData<Boolean> =
        _selectedItemCountData.map {
            // The range is inclusive, so counts 1 to 15 enable the button, and 0 or 16 disable it;
            // each call returns a new mapped LiveData.
            it in (MIN_GROUP_SIZE)..(MAX_GROUP_SIZE)
        }

    // получить списокнайденных услуг для отображения на UI
    fun foundServicesListData(): LiveData<FoundServiceList> = foundedServicesListInteractor.get()

    // записать кол-во выбранных услуг
    fun updateSelectedItemCount(selectCount: Int) {
        // postValue lets callers on any thread update the count.
        _selectedItemCountData.postValue(selectCount)
    }

    // получить кол-во выбранных услуг
    fun selectedItemData(): MutableLiveData<Int> = _selectedItemCountData

    // сохранить выбранные пользователем услуги
    fun saveSelectedPaymentItemsList(selectedPaymentItem: ArrayList<PaymentItem>) {
        // Logs the group size before storing the list, so the event records exactly the number of
        // items that are saved.
        Bundle().apply {
            putInt("countInGroup", selectedPaymentItem.size)
            Analytics.logEvent("gp_count_selected_services_in_group", this)
        }
        selectedPaymentItemsListInteractor.update(selectedPaymentItem)
    }

    // Получить текст тулбара
    fun subtitleTextData(viewLifecycleOwner: LifecycleOwner): LiveData<String> =
        Flowable.combineLatest(
            foundedServicesListInteractor.get().toPublisher(viewLifecycleOwner),
            _selectedItemCountData.toPublisher(viewLifecycleOwner),
            { foundService: FoundServiceList, selected: Int ->
                if (selected == 0) {
                    // Null lists count as zero, so 3 services and null templates give 3.
                    val countOfServices = (foundService.services?.size ?: 0) + (foundService.templates?.size ?: 0)
                    // Shows the found total only while nothing is selected; combineLatest emits
                    // only after both the found list and the count have emitted at least once.
                    getStringFromRemote(R.string.founded_few_services, countOfServices)
                } else {
                    getStringFromRemote(R.string.selected_few_services, selected)
                }

            }).toLiveData()

    // Результат создания группы шаблонов
    internal val _createTemplateGroupResult: MutableLiveData<CreateTemplateGroupResult> = MutableLiveData()
    /**
     * Callers get only a read-only view, while the mutable field stays internal for writes.
     */
    private val createTemplateGroupResult: LiveData<CreateTemplateGroupResult>
        get() = _createTemplateGroupResult

    fun createTemplateGroupResultData(): LiveData<CreateTemplateGroupResult> = createTemplateGroupResult

    // создание группы шаблонов из выбранных шаблонов по адресу
    fun createTemplateGroupByAddress(address: String, selectedTemplates: ArrayList<Template>?) {
        // Cancelling the previous job stops an older request from posting its result after a newer
        // one.
        createJob?.cancel()
        _createTemplateGroupResult.postValue(CreateTemplateGroupResult.Progress)

        // Runs on Dispatchers.IO, which is why every result is sent with postValue and not
        // setValue.
        createJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // формирование тела запроса
                val templateGroup =
                    TemplateGroupTO(FakturaApp.getContext().getString(R.string.services_on_address), defaultGroupColor,
                        null, defaultGroupIconName
                    )
                // The pre-increment numbers entries from 1 in selection order, so templates with
                // ids 7 and 9 become "7#1" and "9#2"; a null list sends an empty list.
                var index = 0
                val info = SetTemplateGroupRequestBody.RequestObject(templateGroup,
                    selectedTemplates?.map { template ->
                        "${template.id}#${++index}"
                    } ?: emptyList(),
                    address)

                val body = SetTemplateGroupRequestBody(null, info)

                val createResponse = repository.createTemplateGroup(body)
                // A result code of 0 means success, and the object is cast to TemplateGroupTO.
                if (createResponse.resultCode == 0) {
                    val templateGroupTO = createResponse.`object` as TemplateGroupTO
                    _createTemplateGroupResult.postValue(CreateTemplateGroupResult.Success(templateGroupTO))
                } else {
                    try {
                        // A CustomRequestException thrown here carries the server error into an
                        // Error result.
                        ErrorHandler.processErrors(createResponse.raw)
                    } catch (e: CustomRequestException) {
                        _createTemplateGroupResult.postValue(CreateTemplateGroupResult.Error(e))
                    }
                }
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation by a newer call from being reported as a failure.
                throw e
            } catch (e: Exception) {
                FakturaLog.d("GP", e.message)
                // Any other failure, such as a network or cast error, is shown to the user as a
                // generic service-unavailable error.
                _createTemplateGroupResult.postValue(CreateTemplateGroupResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    fun sendSearchingCompleteEvent() {
        Analytics.logEvent("gp_searching_by_address_complete")
    }

    fun sendTapCreateGroupEvent(templateNumber: Int) {
        Analytics.logEventWithInfo("gp_address_tap_create_group", templateNumber.toString())
    }

    fun sendTapCreateTemplateEvent() {
        Analytics.logEvent("gp_address_tap_create_template")
    }

    fun sendOpenScreenEvent(byDeeplink: Boolean) {
        // The event name depends on whether a deep link opened the screen.
        if (byDeeplink)
            Analytics.logEvent("gp_open_group_payment_screen_by_dl")
        else
            Analytics.logEvent("gp_open_group_payment_screen")
    }

    fun sendTapSaveTemplateBtnEvent() {
        Analytics.logEvent("gp_tap_save_template")
    }

    fun sendTapBottomCreateGroupBtnEvent() {
        Analytics.logEvent("gp_tap_bottom_create_group_btn")
    }

    fun setFirstRequestGroupPayment() {
        // Resets the first-request state, then the group payment state.
        firstServiceRequestInteractor.initGroupPayClear()
        groupPaymentStateInteractor.initGroupPaymentState()
    }

    companion object {
        private const val defaultGroupColor = "65D19D"
        private const val defaultGroupIconName = "create"
        /**
         * The size bounds used by paymentButtonEnableData.
         */
        private const val MAX_GROUP_SIZE = 15
        private const val MIN_GROUP_SIZE = 1
    }
}
