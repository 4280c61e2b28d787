/*
 * Loads the available group colours and saves edits to a template group on the IO dispatcher,
 * publishing the results, any errors and a progress flag through LiveData for the screen to
 * observe. Each public request method cancels its own previous job before launching, so only its
 * latest request can publish. Both requests share one progress flag and one error stream. The
 * selected group is read and written through SelectedGroupInteractor rather than held here.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.group_color_fragment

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
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.EditTemplateGroupBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.GroupHasBeenEditedInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SelectedGroupInteractor
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment.TemplateGroupRepository
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class GroupColorFragmentViewModel @Inject constructor(
    private val repository: TemplateGroupRepository,
    private val selectedGroupInteractor: SelectedGroupInteractor,
    private val groupHasBeenEditedInteractor: GroupHasBeenEditedInteractor
) : ViewModel() {

    // <fold desc="Region LiveData">

    private val groupMutableLiveData = MutableLiveData<TemplateGroupTO>()

    private val availableColorsMutableLiveData = MutableLiveData<List<String>>()

    private val errorMutableLiveData = MutableLiveData<Exception>()

    private val progressMutableLiveData = MutableLiveData<Boolean>()

    /**
     * Each public LiveData is a read-only view of its mutable counterpart, so observers cannot
     * post values themselves.
     */
    val groupLiveData: LiveData<TemplateGroupTO>
        get() = groupLiveDataBacking
    private val groupLiveDataBacking: LiveData<TemplateGroupTO> = groupMutableLiveData

    val availableColorsLiveData: LiveData<List<String>>
        get() = availableColorsLiveDataBacking
    private val availableColorsLiveDataBacking: LiveData<List<String>> = availableColorsMutableLiveData

    val errorLiveData : LiveData<Exception>
        get() = errorLiveDataBacking

    private val errorLiveDataBacking : LiveData<Exception> = errorMutableLiveData

    val progressLiveData: LiveData<Boolean>
        get() = progressLiveDataBacking
    private val progressLiveDataBacking: LiveData<Boolean> = progressMutableLiveData

    /**
     * Holds the most recent edit coroutine so the next editTemplateGroup call can cancel it before
     * starting another.
     */
    private var editJob: Job? = null

    private var getColorsJob: Job? = null

    // </fold>

    // <fold desc="Region Public Methods">
    /**
     * edit group
     * @param group new value
     */



    fun editTemplateGroup(group: TemplateGroupTO) {
        // Cancelling first means a quicker second edit cannot be overwritten by a slower first
        // response.
        editJob?.cancel()
        editJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // postValue is used because this runs off the main thread; if several values are
                // posted before the main thread runs, observers see only the last.
                progressMutableLiveData.postValue(true)

                val request = EditTemplateGroupBody(
                    null,
                    EditTemplateGroupBody.RequestObject(
                        group
                    )
                )

                val groupResponse = repository.editTemplateGroup(request)

                // A resultCode of 0 counts as success; any other code is passed to ErrorHandler
                // with the raw response.
                if (groupResponse.resultCode == 0) {
                    // The group that was sent is published, not data from the response, so the
                    // screen shows the values just submitted.
                    groupMutableLiveData.postValue(group)
                    progressMutableLiveData.postValue(false)
                    // Tells GroupHasBeenEditedInteractor that an edit succeeded.
                    groupHasBeenEditedInteractor.update(true)
                } else {
                    // Only a CustomRequestException from processErrors is caught here; any other
                    // exception it throws goes to the outer catch.
                    try {
                        ErrorHandler.processErrors(groupResponse.raw)
                    } catch (e: CustomRequestException) {
                        errorMutableLiveData.postValue(e)
                        progressMutableLiveData.postValue(false)
                    }
                }

            } catch (e: Exception) {
                // The CancellationException from a cancelled job is rethrown, so a superseded
                // request posts no error and leaves progress alone.
                if (e is CancellationException) throw e
                // Logs under the "GP" tag before the exception is posted to errorLiveData.
                FakturaLog.d("GP", e.message)
                errorMutableLiveData.postValue(e)
                progressMutableLiveData.postValue(false)
            }
        }
    }


    /**
     * Reads the interactor directly rather than a LiveData, so the caller gets the value current
     * at call time.
     */
    fun getSelectedGroup() = selectedGroupInteractor.value()

    fun updateSelectedGroup(group: TemplateGroupTO){
        selectedGroupInteractor.update(group)
    }

    fun getAvailableColors() {
        getColorsJob?.cancel()
        // As with editing, a repeated colour request cancels the previous one, so only the newest
        // list is posted.
        getColorsJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                progressMutableLiveData.postValue(true)

                val groupResponse = repository.getAvailableColors()

                if (groupResponse.resultCode == 0) {
                    // Posts the colour strings exactly as the response lists them.
                    availableColorsMutableLiveData.postValue(groupResponse.`object`.colors)
                    progressMutableLiveData.postValue(false)
                } else {
                    try {
                        ErrorHandler.processErrors(groupResponse.raw)
                    } catch (e: CustomRequestException) {
                        errorMutableLiveData.postValue(e)
                        progressMutableLiveData.postValue(false)
                    }
                }

            } catch (e: Exception) {
                // Rethrows cancellation so a superseded colour request posts no error and leaves
                // the progress flag as it is.
                if (e is CancellationException) throw e
                FakturaLog.d("GP", e.message)
                errorMutableLiveData.postValue(e)
                progressMutableLiveData.postValue(false)
            }
        }
    }
    // </fold>
}
