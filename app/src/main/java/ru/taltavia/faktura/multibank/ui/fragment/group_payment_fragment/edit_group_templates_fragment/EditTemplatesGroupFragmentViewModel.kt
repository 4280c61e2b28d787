/*
 * Saves a selected template group with an ordered list of templates and reports the outcome to the
 * screen through LiveData. setTemplateGroup takes the group from SelectedGroupInteractor, adds the
 * chosen templates, and sends it through the repository on the IO dispatcher. On success it sets
 * the edited flag in GroupHasBeenEditedInteractor. Each call cancels the previous job, so only the
 * latest request can post results.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.edit_group_templates_fragment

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
import ru.taltavia.faktura.multibank.model.Template
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SetTemplateGroupRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class EditTemplatesGroupFragmentViewModel @Inject constructor(
    private val repository: TemplateGroupRepository,
    private val selectedGroupInteractor: SelectedGroupInteractor,
    private val groupHasBeenEditedInteractor: GroupHasBeenEditedInteractor
) : ViewModel() {

    /**
     * Holds the running request so that a repeated call can cancel it before starting a new one.
     */
    private var setJob: Job? = null

    private val _error = MutableLiveData<Exception>()
    val error: LiveData<Exception>
        get() = _error

    private val _success = MutableLiveData<Boolean>()
    val success: LiveData<Boolean>
        get() = _success

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean>
        get() = _progress

    /**
     * Does nothing when no group is selected. Progress is posted true, then false on every path
     * except cancellation.
     */
    fun setTemplateGroup(code: String? = null, selectedTemplates: List<Template>) {
        setJob?.cancel()
        selectedGroupInteractor.value()?.let { groupTO ->
            setJob = viewModelScope.launch(Dispatchers.IO) {
                try {
                    _progress.postValue(true)
                    // Each template id is sent with its 1-based position: "<id>#<n>"
                    var i = 0
                    val templateIds = mutableListOf<String>()
                    // For example, templates with ids 7 and 3 become "7#1" and "3#2", so list
                    // order sets the order.
                    selectedTemplates.forEach { template ->
                        i++
                        templateIds.add("${template.id}#$i")
                    }

                    // The group object is sent as it is, and a null group address is sent as an
                    // empty string.
                    val body = SetTemplateGroupRequestBody(
                        code,
                        SetTemplateGroupRequestBody.RequestObject(
                            groupTO,
                            templateIds,
                            groupTO.groupAddress ?: "",
                        )
                    )

                    val result = repository.createTemplateGroup(body)
                    // A result code of 0 means success. Any other code goes to ErrorHandler.
                    if (result.resultCode == 0) {
                        groupHasBeenEditedInteractor.update(true)
                        _progress.postValue(false)
                        _success.postValue(true)
                    } else {
                        // An error is posted only if processErrors throws CustomRequestException.
                        // If it returns normally, only the progress indicator is cleared.
                        try {
                            ErrorHandler.processErrors(result.raw)
                            _progress.postValue(false)
                        } catch (e: CustomRequestException) {
                            _progress.postValue(false)
                            _error.postValue(e)
                        }
                    }
                } catch (e: Exception) {
                    // Rethrowing cancellation lets a superseded job end without posting a false
                    // error.
                    if (e is CancellationException) throw e
                    FakturaLog.d("GP", e.message)
                    _progress.postValue(false)
                    // Any other failure, including network exceptions, reaches the screen as
                    // SERVICE_UNAVAILABLE.
                    _error.postValue(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE))
                }
            }
        }
    }

    fun getSelectedGroup(): TemplateGroupTO? = selectedGroupInteractor.value()

}
