/*
 * Backs the screen that shows one payment group's templates. It filters and publishes the group's
 * templates, turns found services into new templates and then hands the merged list to a separate
 * group-creation task, loads the services for the group's address, and refreshes the group list.
 * Each network action runs in viewModelScope under its own Job field, and a new call cancels the
 * previous job of the same kind. Results reach the UI through LiveData written with postValue from
 * background dispatchers. The selected group and the list flags live in shared interactors, and
 * getTemplateGroups stores the reqServicesForGroup flag that getServicesByGroupAddress checks
 * before it sends anything.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.model.FoundService
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.storage.group_payment.TemplatesOfSelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.AddTemplatesByAbonentsBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateByAbonent
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupsListInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplatesList
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.ServicesAndTemplates
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository
import ru.taltavia.faktura.multibank.ui.fragment.templates_fragment.TemplateGroupsObj
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

/**
 * Dependencies are injected. The repository is internal, so it is visible outside the class within
 * the module.
 */
class TemplateGroupViewViewModel @Inject constructor(
    private val templatesOfSelectedGroupInteractor: TemplatesOfSelectedGroupInteractor,
    private val selectedGroupInteractor: SelectedGroupInteractor,
    private val groupHasBeenEditedInteractor: GroupHasBeenEditedInteractor,
    internal val repository: TemplateGroupRepository,
    private val templateGroupsListInteractor: TemplateGroupsListInteractor
) : ViewModel() {
    /**
     * Holds the templates of the current group. Its current value is read again in
     * addTemplatesByAbonents, where it is merged with newly added templates.
     */
    private val _templatesList = MutableLiveData<List<Template>>()
    val templatesList: LiveData<List<Template>> = _templatesList

    /**
     * Set to true only after getTemplateGroups has stored the refreshed selected group, so
     * observers see the new group when they react.
     */
    private val _updateUi = MutableLiveData<Boolean>()
    val updateUi: LiveData<Boolean> = _updateUi

    /**
     * Internal, like the repository. It receives CustomRequestException from the server-error
     * paths and, in getTemplateGroups, any other exception as it is.
     */
    internal val _error = MutableLiveData<Exception>()
    val error: LiveData<Exception> = _error

    /**
     * Toggled only by the add-templates and services jobs. getTemplateGroups never touches it.
     */
    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress

    private val _templatesAndServiceResult = MutableLiveData<TemplateAndServiceResult>()

    /**
     * With a null groupId nothing happens. Otherwise only templates whose groupId matches are
     * kept. For example, 5 templates with 2 in the group publish a list of 2 and log a size of 2.
     */
    fun updateTemplates(groupId: Long?, newTemplates: ArrayList<Template>) {
        if (groupId != null) {
            val list = newTemplates.filter { it.groupId == groupId }

            sendCountTemplatesInGroupEvent(groupId, list.size)

            _templatesList.postValue(list)
            // The interactor receives its own ArrayList copy of the filtered list rather than the
            // list posted to LiveData.
            templatesOfSelectedGroupInteractor.update(ArrayList(list))
        }
    }

    fun groupHasBeenEdited(): LiveData<Boolean> = groupHasBeenEditedInteractor.get()

    fun groupHasBeenEditedUpdate(alreadyUpdated: Boolean) {
        // The stored flag is the negation of the argument, so passing true records false.
        groupHasBeenEditedInteractor.update(!alreadyUpdated)
    }

    val templatesAndServiceResult: LiveData<TemplateAndServiceResult> = _templatesAndServiceResult

    sealed class TemplateAndServiceResult {
        class Success(val servicesAndTemplates: ServicesAndTemplates) :
            TemplateAndServiceResult()

        class Error(val exception: CustomRequestException) : TemplateAndServiceResult()

        object Progress : TemplateAndServiceResult()
    }

    val selectedGroup: LiveData<TemplateGroupTO>
        get() = selectedGroupInteractor.get()

    /**
     * Keeps the last launched add job so that a repeated call cancels it before starting a new
     * one.
     */
    private var addTemplatesJob: Job? = null
    fun addTemplatesByAbonents(serviceList: List<FoundService>) {
        addTemplatesJob?.cancel()
        // Runs on Dispatchers.Default, which is why every LiveData write here uses postValue
        // instead of setValue.
        addTemplatesJob = viewModelScope.launch(Dispatchers.Default) {
            try {
                _progress.postValue(true)
                val req = AddTemplatesByAbonentsBody(
                    requestObject = AddTemplatesByAbonentsBody.RequestObject(
                        list = serviceList.map {
                            // Each found service becomes one template request that carries its
                            // account, service, instance and default template name. addGroup is
                            // always sent as true.
                            TemplateByAbonent(
                                accNumber = it.accNumber,
                                serviceId = it.serviceId,
                                instanceId = it.instanceId,
                                templateName = it.defaultTemplateName,
                            )
                        },
                        addGroup = true
                    )
                )
                val addTemplatesFromServices = repository.addTemplatesByAbonents(req)
                if (addTemplatesFromServices.resultCode == 0) {
                    (addTemplatesFromServices.`object` as TemplatesList).let {
                        // This list is built from the current value and the new templates, but it
                        // is not used afterwards.
                        val allTemplates = mutableListOf(_templatesList.value).apply {
                            add(it.templates)
                        }

                        // The group's existing templates come first, then the ones the server
                        // returned. For example, 3 existing and 2 new give 5 templates, and a null
                        // current value counts as empty.
                        val selectedTemplates = ArrayList<Template>().apply {
                            addAll(_templatesList.value ?: listOf())
                            addAll(it.templates)
                        }
                        // Launches a separate job in viewModelScope. It is not a child of this
                        // coroutine, so cancelling addTemplatesJob does not stop it.
                        createTemplateGroup(selectedTemplates = selectedTemplates)
                    }
                } else {
                    try {
                        // processErrors is expected to throw CustomRequestException for a failed
                        // response. Only that exception type is posted here.
                        ErrorHandler.processErrors(addTemplatesFromServices.raw)
                    } catch (e: CustomRequestException) {
                        _error.postValue(e)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that the generic catch below does not report it as
                // an error.
                throw e
            } catch (e: Exception) {
                FakturaLog.d("GP", e.message)
                // Any other failure is reported as SERVICE_UNAVAILABLE, and the original message
                // goes only to the log.
                _error.postValue(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE))
            } finally {
                // A job cancelled by a newer call leaves the progress flag alone, so it does not
                // hide the spinner that the replacing job has shown.
                if (isActive) _progress.postValue(false)
            }
        }
    }

    private var createJob: Job? = null
    /**
     * The previous create job is cancelled first. If no group is selected, no new job starts, so
     * the earlier job is still cancelled. The work itself is done by a separate block object that
     * receives the templates, the group, the code and this view model.
     */
    private fun createTemplateGroup(code: String? = null, selectedTemplates: List<Template>) {
        createJob?.cancel()
        selectedGroupInteractor.value()?.let { group ->
            createJob = viewModelScope.launch(
                Dispatchers.IO,
                block = TemplateGroupViewViewModelCreateTemplateGroupTask(
                    selectedTemplates,
                    group,
                    code,
                    this@TemplateGroupViewViewModel
                )
            )
        }
    }


    private var serviceJob: Job? = null

    // Returns true when a request for the selected group's services has been launched
    fun getServicesByGroupAddress(): Boolean {
        // This flag comes from the last getTemplateGroups response. While it is false, no request
        // is sent and false is returned.
        if (!templateGroupsListInteractor.valueReqServicesForGroup()) return false

        var success = false
        // True is returned only when a group is selected and that group has an address, because
        // that is the only path that launches serviceJob.
        selectedGroupInteractor.value()?.let { group ->
            group.groupAddress?.let { groupAddress ->
                serviceJob?.cancel()
                serviceJob = viewModelScope.launch(Dispatchers.IO) {
                    try {
                        _progress.postValue(true)
                        val req = ApiProvider.generateCommonInfo()
                        // The group id is read again here, when the coroutine runs, instead of
                        // using the captured group.
                        req["groupPayId"] = selectedGroupInteractor.value()?.id.toString()
                        req["groupAddress"] = groupAddress
                        req["bankId"] = BanksHelper.getSelectedBankId().toString()
                        val serviceByGroupRequest: ApiResponse<ServicesAndTemplates> =
                            repository.getServicesByGroupAddress(req)

                        if (serviceByGroupRequest.resultCode == 0) {
                            (serviceByGroupRequest.`object` as ServicesAndTemplates).let {
                                _templatesAndServiceResult.postValue(TemplateAndServiceResult.Success(it))
                            }
                        } else {
                            try {

                                ErrorHandler.processErrors(serviceByGroupRequest.raw)

                            } catch (e: CustomRequestException) {
                                // Failures from the server and from the request itself both arrive
                                // through templatesAndServiceResult, not through error. Failures
                                // of the request itself carry the code -1.
                                _templatesAndServiceResult.postValue(
                                    TemplateAndServiceResult.Error(
                                        e
                                    )
                                )
                            }
                        }
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        FakturaLog.d("GP", e.message)
                        _templatesAndServiceResult.postValue(
                            TemplateAndServiceResult.Error(
                                CustomRequestException(
                                    -1
                                )
                            )
                        )
                    } finally {
                        if (isActive) _progress.postValue(false)
                    }
                }
                success = true
            }
        }
        return success
    }

    private var getGroupJob: Job? = null
    /**
     * Refreshes all groups for the selected bank and then re-points the selected group at the
     * fresh copy with the same id.
     */
    fun getTemplateGroups() {
        getGroupJob?.cancel()
        getGroupJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val req = ApiProvider.generateCommonInfo()
                req["type"] = "ALL"
                req["bankId"] = BanksHelper.getSelectedBankId().toString()
                val response = repository.getTemplateGroups(req)

                if (response.resultCode == 0) {

                    (response.`object` as TemplateGroupsObj).let {
                        // Only the group with the same id as the current selection is kept.
                        val selected = it.groups.filter { item -> item.id == selectedGroupInteractor.value()?.id }

                        // If no group matches, first() throws. The generic catch then posts that
                        // exception to error, and updateUi and the list interactor are left
                        // unchanged.
                        selectedGroupInteractor.update(selected.first())
                        _updateUi.postValue(true)

                        templateGroupsListInteractor.update(it.groups)
                        // This stored flag decides whether later getServicesByGroupAddress calls
                        // send a request at all.
                        templateGroupsListInteractor.updateReqServicesForGroup(it.reqServicesForGroup)
                    }
                } else {
                    try {
                        ErrorHandler.processErrors(response.raw)

                    } catch (e: CustomRequestException) {
                        _error.postValue(e)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FakturaLog.d("GP", e.message)
                // Unlike the other jobs, this path posts the original exception rather than
                // wrapping it in CustomRequestException.
                _error.postValue(e)
            }
        }
    }

    /**
     * Called from updateTemplates with the size of the filtered list, so it logs the group's
     * template count every time the templates are refreshed.
     */
    private fun sendCountTemplatesInGroupEvent(groupId: Long, size: Int) {
        val bundle = Bundle()
        bundle.putLong("groupId", groupId)
        bundle.putInt("size", size)
        Analytics.logEvent("gp_group_size", bundle)
    }

    /**
     * Logs that a group was opened. Only the group id goes into the bundle.
     */
    fun sendOpenGroupEvent(groupId: Long) {
        val bundle = Bundle()
        bundle.putLong("groupId", groupId)
        Analytics.logEvent("gp_template_view_group_open", bundle)
    }
}
