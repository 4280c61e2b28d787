/*
 * Loads the selected bank's template groups on a background coroutine and publishes the outcome as
 * a sealed result through LiveData. A successful response goes three ways: to the groups LiveData,
 * to an analytics event with the group count, and to the shared list interactor that other screens
 * read through templateGroupsFromInteractor. Server error codes and unexpected exceptions both end
 * as an Error result carrying a CustomRequestException. Selecting a group is handed straight to
 * the selected-group interactor.
 */
package ru.taltavia.faktura.multibank.ui.fragment.templates_fragment

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupsListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class TemplatesFragmentViewModel @Inject constructor(
    private val repository: TemplateGroupRepository,
    private val templateGroupsListInteractor: TemplateGroupsListInteractor,
    private val selectedGroupInteractor: SelectedGroupInteractor
) : ViewModel() {

    private val _groupsList = MutableLiveData<GetTemplatesGroupResult>()

    val groupsList: LiveData<GetTemplatesGroupResult>
        get() = _groupsList
    val templateGroupsFromInteractor: LiveData<List<TemplateGroupTO>>
        get() = templateGroupsListInteractor.get()

    private var getGroupJob: Job? = null

    fun getTemplateGroups() {
        // Only one load runs at a time; a repeated call cancels the previous job so an older
        // response cannot overwrite a newer one.
        getGroupJob?.cancel()
        getGroupJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // The common request info is extended with the "ALL" type and the selected bank id
                // as a string.
                val params = ApiProvider.generateCommonInfo().apply {
                    put("type", "ALL")
                    put("bankId", BanksHelper.getSelectedBankId().toString())
                }
                val response = repository.getTemplateGroups(params)
                // A result code of 0 is treated as success; any other code goes to ErrorHandler.
                if (response.resultCode == 0) {
                    // If the payload is not a TemplateGroupsObj, the cast throws and the outer
                    // catch posts a SERVICE_UNAVAILABLE error.
                    val result = response.`object` as TemplateGroupsObj
                    // postValue is required because this runs on Dispatchers.IO, off the main
                    // thread.
                    _groupsList.postValue(
                        GetTemplatesGroupResult.Success(result.groups)
                    )
                    val bundle = Bundle()
                    bundle.putString("number_of_groups", result.groups.size.toString())
                    Analytics.logEvent("number_of_template_groups", bundle)
                    templateGroupsListInteractor.update(result.groups)
                    templateGroupsListInteractor.updateReqServicesForGroup(result.reqServicesForGroup)
                } else {
                    // Only a CustomRequestException thrown by processErrors becomes an Error
                    // result; any other exception falls through to the outer catch.
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        _groupsList.postValue(GetTemplatesGroupResult.Error(e))
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a job cancelled by a newer call stops quietly
                // instead of posting a service-unavailable error.
                throw e
            } catch (e: Exception) {
                FakturaLog.d("GP", e.message)
                _groupsList.postValue(GetTemplatesGroupResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    fun setSelectedGroup(group: TemplateGroupTO) {
        selectedGroupInteractor.update(group)
    }

    /**
     * Publishes an already known list as Success without touching the network or the interactor.
     */
    fun updateTemplateGroups(templateGroups: List<TemplateGroupTO>) {
        _groupsList.postValue(GetTemplatesGroupResult.Success(templateGroups))
    }

    sealed class GetTemplatesGroupResult {
        object Progress : GetTemplatesGroupResult()
        class Success(val groupList: List<TemplateGroupTO>) : GetTemplatesGroupResult()
        class Error(val exception: CustomRequestException) : GetTemplatesGroupResult()
    }

    fun sendOpenScreenEvent() {
        Analytics.logEvent("gp_open_templates_screen")
    }
}
