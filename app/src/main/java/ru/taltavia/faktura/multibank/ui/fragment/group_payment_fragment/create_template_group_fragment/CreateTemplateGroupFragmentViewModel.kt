/*
 * Creates a template group on the server from a name and a list of chosen templates, and reports
 * progress, success or error to observers through LiveData. createTemplateGroup first cancels any
 * earlier request and posts Progress. It then works on an IO coroutine: it builds the group with a
 * random color and a fixed icon name, numbers the template ids, sends the request through
 * TemplateGroupRepository and posts the outcome. Observers receive only CreateTemplateGroupResult
 * values, and every failure that is caught ends in Error.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.create_template_group_fragment

import android.content.Context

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
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.SetTemplateGroupRequestBody
import ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.TemplateGroupTO
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.utils.FakturaLog

class CreateTemplateGroupFragmentViewModel @Inject constructor(
    private val repository: TemplateGroupRepository
) : ViewModel() {

    /**
     * Holds the running request so that a repeated call can cancel it before starting a new one.
     */
    private var createJob: Job? = null
    private val _createTemplateGroupResult: MutableLiveData<CreateTemplateGroupResult> =
        MutableLiveData()

    private val createTemplateGroupResult: LiveData<CreateTemplateGroupResult>
        get() = _createTemplateGroupResult

    /**
     * Gives observers a read-only view, so only this class can post results.
     */
    fun createTemplateGroupResultData(): LiveData<CreateTemplateGroupResult> =
        createTemplateGroupResult

    fun createTemplateGroup(
        code: String? = null,
        groupName: String,
        selectedTemplates: List<Template>,
        context: Context
    ) {
        createJob?.cancel()
        // Progress is posted before the coroutine starts, so observers see it even when the
        // request fails quickly; postValue is used because results are also posted from the IO
        // thread.
        _createTemplateGroupResult.postValue(CreateTemplateGroupResult.Progress)
        createJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val groupColor = TemplateGroupColorMaker.getRandomColor(context)
                val templateGroupTO = TemplateGroupTO(
                    groupName,
                    groupColor,
                    null,
                    defaultGroupIconName
                )

                val ibTemplatesIds = mutableListOf<String>()
                // Each id gets its 1-based position after '#'. For example, templates with ids 17
                // and 42 become "17#1" and "42#2", so the order of the list travels with the ids.
                selectedTemplates.forEachIndexed { index, template ->
                    ibTemplatesIds.add("${template.id}#${index + 1}")
                }

                val requestBodyObject = SetTemplateGroupRequestBody.RequestObject(
                    templateGroupTO,
                    ibTemplatesIds
                )

                val requestBody = SetTemplateGroupRequestBody(
                    code,
                    requestBodyObject
                )

                val response = repository.createTemplateGroup(requestBody)
                // A resultCode of 0 counts as success. If the cast of the response object fails,
                // the outer catch reports it as SERVICE_UNAVAILABLE.
                if (response.resultCode == 0) {
                    val templateTo = response.`object` as TemplateGroupTO
                    _createTemplateGroupResult
                        .postValue(CreateTemplateGroupResult.Success(templateTo))
                } else {
                    // processErrors is expected to throw a CustomRequestException for the raw
                    // response, and only that exception is posted as Error here. If it returns
                    // normally, nothing more is posted. Other exceptions reach the outer catch.
                    try {
                        ErrorHandler.processErrors(response.raw)
                    } catch (e: CustomRequestException) {
                        _createTemplateGroupResult
                            .postValue(CreateTemplateGroupResult.Error(e))
                    }
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a job cancelled by a newer call, or when
                // viewModelScope is cleared, ends without posting an Error.
                if (e is CancellationException) throw e
                FakturaLog.d("GP", e.message)
                _createTemplateGroupResult
                    .postValue(CreateTemplateGroupResult.Error(CustomRequestException(ErrorHandler.SERVICE_UNAVAILABLE)))
            }
        }
    }

    /**
     * Covers the states the screen observes: Progress while the request runs, then Success with
     * the server's group or Error with the exception to show.
     */
    sealed class CreateTemplateGroupResult {
        object Progress : CreateTemplateGroupResult()

        class Success(val templateGroupTO: TemplateGroupTO) : CreateTemplateGroupResult()

        class Error(val exception: CustomRequestException) : CreateTemplateGroupResult()
    }

    companion object {
        /**
         * The icon name sent with every group created here.
         */
        private const val defaultGroupIconName = "create"
    }
}
