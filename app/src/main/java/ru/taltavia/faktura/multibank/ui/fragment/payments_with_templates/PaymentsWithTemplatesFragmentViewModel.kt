/*
 * Fetches all template groups for the selected bank on the IO dispatcher and posts Success or
 * Error to groupsList. On success it also stores the groups and their required services in the
 * shared interactors. Each call cancels the previous job, so only the newest fetch runs on.
 * updateTemplates separately filters templates to one group, logs the count as an analytics event
 * and passes the filtered list on.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payments_with_templates

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.storage.group_payment.TemplatesOfSelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupsListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplateGroupsObj
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplatesFragmentViewModel
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class PaymentsWithTemplatesFragmentViewModel @Inject constructor(
    private val repository: PaymentsWithTemplatesRepository,
    private val templatesOfSelectedGroupInteractor: TemplatesOfSelectedGroupInteractor,
    private val templateGroupsListInteractor: TemplateGroupsListInteractor,
    private val selectedGroupInteractor: SelectedGroupInteractor
) : ViewModel() {

    private val _groupsList = MutableLiveData<TemplatesFragmentViewModel.GetTemplatesGroupResult>()
    val groupsList: LiveData<TemplatesFragmentViewModel.GetTemplatesGroupResult>
        get() = _groupsList

    /**
     * Holds the running fetch so that a repeated call can cancel it.
     */
    private var getGroupJob: Job? = null

    /**
     * Does nothing when groupId is null. For example, groupId 5 with templates in groups 5, 5 and
     * 7 logs size 2 and passes those two templates on.
     */
    fun updateTemplates(groupId: Long?, newTemplates: ArrayList<Template>) {
        groupId?.let {
            val list = newTemplates.filter { it.groupId == groupId }
            sendCountTemplatesInGroupEvent(groupId, list.size)
            templatesOfSelectedGroupInteractor.update(ArrayList(list))
        }
    }

    private fun sendCountTemplatesInGroupEvent(groupId: Long, size: Int) {
        val bundle = Bundle()
        bundle.putLong("groupId", groupId)
        bundle.putInt("size", size)
        Analytics.logEvent("gp_group_size", bundle)
    }

    fun setSelectedGroup(selectedGroup: TemplateGroupTO) {
        selectedGroupInteractor.update(selectedGroup)
    }

    fun getTemplateGroups() {
        getGroupJob?.cancel()
        // The work runs off the main thread, so results go out through postValue.
        getGroupJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val map = ApiProvider.generateCommonInfo()
                // Adds these two keys to the common request fields built by ApiProvider.
                map["type"] = "ALL"
                map["bankId"] = BanksHelper.getSelectedBankId().toString()
                val response = repository.getTemplateGroups(map)

                // A resultCode of 0 counts as success; any other code is handed to ErrorHandler.
                if (response.resultCode == 0) {
                    val obj = response.`object` as TemplateGroupsObj

                    with(obj) {
                        _groupsList.postValue(TemplatesFragmentViewModel.GetTemplatesGroupResult.Success(groups))
                        // The interactors receive the same groups list that observers get, plus
                        // reqServicesForGroup.
                        templateGroupsListInteractor.update(groups)
                        templateGroupsListInteractor.updateReqServicesForGroup(reqServicesForGroup)
                    }
                } else {
                    try {
                        // Only a CustomRequestException from processErrors posts an Error here. If
                        // processErrors returns normally, groupsList gets no value for this call,
                        // and other exceptions reach the outer catch.
                        ErrorHandler.processErrors(response.getRaw())
                    } catch (e: CustomRequestException) {
                        _groupsList.postValue(TemplatesFragmentViewModel.GetTemplatesGroupResult.Error(e))
                    }
                }
            } catch (e: Exception) {
                // Any other failure, such as a network exception or a failed cast, is logged and
                // reported as an Error with code -1.
                FakturaLog.d("GP", e.message)
                _groupsList.postValue(
                    TemplatesFragmentViewModel.GetTemplatesGroupResult.Error(
                        CustomRequestException(
                            -1
                        )
                    )
                )
            }
        }
    }
}
