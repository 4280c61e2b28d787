/*
 * Runs the edit and delete requests for a template group on the IO dispatcher and publishes the
 * group, delete result, errors and a progress flag through LiveData. Both operations store their
 * coroutine in editJob, so starting either one cancels whichever request is still running. Edit
 * sends the group passed in and, on success, posts that same group and sets
 * groupHasBeenEditedInteractor to true. Delete takes the group id from selectedGroupInteractor.
 * deleteGroupLiveData comes from deleteGroupInteractor, and alreadyDeleted passes null back to it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_settings_fragment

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
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.DeleteGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.EditTemplateGroupBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment.GroupDeleteType
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class GroupSettingsFragmentViewModel @Inject constructor(
    private val selectedGroupInteractor: SelectedGroupInteractor,
    private val groupHasBeenEditedInteractor: GroupHasBeenEditedInteractor,
    private val repository: TemplateGroupRepository,
    private val deleteGroupInteractor: DeleteGroupInteractor
) : ViewModel() {

    private val groupMutableLiveData = MutableLiveData<TemplateGroupTO>()
    private val deleteResultMutableLiveData = MutableLiveData<Boolean>()
    private val errorMutableLiveData = MutableLiveData<Exception>()
    private val progressMutableLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the most recently launched edit or delete coroutine. It is shared by both methods, so
     * a delete cancels a pending edit and the reverse.
     */
    private var editJob: Job? = null

    val groupLiveData: LiveData<TemplateGroupTO>
        get() = groupMutableLiveData

    val deleteResultLiveData: LiveData<Boolean>
        get() = deleteResultMutableLiveData

    val errorLiveData: LiveData<Exception>
        get() = errorMutableLiveData

    val progressLiveData: LiveData<Boolean>
        get() = progressMutableLiveData

    /**
     * Read once at construction. Observers see whatever LiveData deleteGroupInteractor.get()
     * returned at that point.
     */
    val deleteGroupLiveData: LiveData<GroupDeleteType> = deleteGroupInteractor.get()

    fun alreadyDeleted() {
        // Passes null to deleteGroupInteractor.update, clearing the delete type after the screen
        // has acted on it.
        deleteGroupInteractor.update(null)
    }

    fun editTemplateGroup(group: TemplateGroupTO) {
        // Cancels the previous request before launching. Because cancellation is rethrown below,
        // the cancelled request posts nothing.
        editJob?.cancel()
        editJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // Progress is posted before the request body is built, so a failure while building
                // it still reaches the catch block that clears progress.
                progressMutableLiveData.postValue(true)
                val objectBody = EditTemplateGroupBody.RequestObject(group)
                val body = EditTemplateGroupBody(null, objectBody)
                val apiResponse = repository.editTemplateGroup(body)
                // A resultCode of 0 means success. The posted value is the group passed in, not
                // one read back from the response.
                when (apiResponse.resultCode) {
                    0 -> {
                        groupMutableLiveData.postValue(group)
                        progressMutableLiveData.postValue(false)
                        groupHasBeenEditedInteractor.update(true)
                    }
                    else -> {
                        try {
                            // Only a CustomRequestException thrown here is caught locally. Any
                            // other exception goes to the outer catch, which also posts it and
                            // clears progress.
                            ErrorHandler.processErrors(apiResponse.raw)
                        } catch (e: CustomRequestException) {
                            errorMutableLiveData.postValue(e)
                            progressMutableLiveData.postValue(false)
                        }
                    }
                }
            } catch (e: Exception) {
                // Rethrowing lets cancel() from a newer call end this coroutine quietly instead of
                // reporting the cancellation as an error.
                if (e is CancellationException) throw e
                // Any exception other than cancellation, including from building the request, is
                // reported through errorLiveData and clears progress.
                FakturaLog.d("GP", e.message)
                errorMutableLiveData.postValue(e)
                progressMutableLiveData.postValue(false)
            }
        }
    }

    fun deleteTemplateGroup(groupDeleteType: GroupDeleteType) {
        editJob?.cancel()
        editJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                progressMutableLiveData.postValue(true)
                // Starts from ApiProvider's common request fields, then adds groupId and
                // deleteTemplates.
                val options: MutableMap<String, String> = ApiProvider.generateCommonInfo()
                val templateGroupTO = selectedGroupInteractor.value()

                // If no group is selected, the safe call yields null and toString() turns it into
                // the string "null".
                options["groupId"] = templateGroupTO?.id.toString()

                // Only DELETE_GROUP_AND_TEMPLATES sends "true". Every other GroupDeleteType value
                // sends "false".
                val deleteTemplates = when (groupDeleteType) {
                    GroupDeleteType.DELETE_GROUP_AND_TEMPLATES -> "true"
                    else -> "false"
                }

                options["deleteTemplates"] = deleteTemplates

                val apiResponse = repository.deleteTemplateGroup(options)
                when (apiResponse.resultCode) {
                    0 -> {
                        // Only true is ever posted to deleteResultLiveData; failures are reported
                        // through errorLiveData.
                        deleteResultMutableLiveData.postValue(true)
                        progressMutableLiveData.postValue(false)
                    }
                    else -> {
                        try {
                            ErrorHandler.processErrors(apiResponse.raw)
                        } catch (e: CustomRequestException) {
                            errorMutableLiveData.postValue(e)
                            progressMutableLiveData.postValue(false)
                        }
                    }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                FakturaLog.d("GP", e.message)
                errorMutableLiveData.postValue(e)
                progressMutableLiveData.postValue(false)
            }
        }
    }

    /**
     * Reads selectedGroupInteractor on every access, with no cached copy in this ViewModel.
     */
    val selectedGroup: TemplateGroupTO?
        get() = selectedGroupInteractor.value()
}
