/*
 * Checks whether the notifications screen has any free documents and any messages, and hands out
 * paged flows for both lists. checkNotifications queries both sources at once and reduces each
 * reply to an empty, success or error LoadState. It then publishes the two states together as one
 * map, keyed "messages" and "docs", through notificationsStateLiveData. The paged flows come from
 * the same NotificationsRepository. Each is built on its first request and then reused for the
 * life of the view model.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp

class NotificationsViewModel(private val notificationsInteractor: NotificationsInteractor) :
    ViewModel() {
    val repository = NotificationsRepository()
    private lateinit var messageState: LoadState
    private lateinit var docState: LoadState
    private val notificationsStateMutableLiveData = MutableLiveData<Map<String, LoadState>>()
    private var messageFlow: Flow<PagingData<Message>>? = null
    private var docFlow: Flow<PagingData<Document>>? = null
    val notificationsStateLiveData: LiveData<Map<String, LoadState>>
        get() = notificationsStateMutableLiveData
    private var job: Job? = null

    fun checkNotifications() {
        // Cancelling the earlier run stops a stale check that is still waiting on its requests
        // from posting over the new one.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // A page of one item is enough to tell empty from non-empty, so both checks ask for
            // page 1 with a single entry. Only the document request adds compress and kind ALL.
            val docResponseMap = ApiProvider.generateCommonInfo().apply {
                put("applicationCode", FakturaApp.applicationCode)
                put("compress", "true")
                put("countForPage", "1")
                put("bankId", BanksHelper.getSelectedBankId().toString())
                put("page", "1")
                put("kind", "ALL")
            }

            val messageResponseMap = ApiProvider.generateCommonInfo().apply {
                put("applicationCode", FakturaApp.applicationCode)
                put("countForPage", "1")
                put("bankId", BanksHelper.getSelectedBankId().toString())
                put("page", "1")
            }

            // Both requests start before either is awaited, so they run at the same time on the IO
            // dispatcher inherited from launch.
            val docDeferred = async { repository.checkFreeDocs(docResponseMap) }
            val messageDeferred = async { repository.checkMessageHistory(messageResponseMap) }

            val docResponse = docDeferred.await()
            val messageResponse = messageDeferred.await()

            // Code 0 means the reply holds a Documents object. For example, documents = [] or null
            // gives LoadStateEmpty, and one document gives LoadStateSuccess.
            if (docResponse.resultCode == 0) {
                val documents = (docResponse.`object` as Documents).documents

                if (documents.isNullOrEmpty()) {
                    docState = LoadState.LoadStateEmpty()
                } else {
                    docState = LoadState.LoadStateSuccess()
                }
            } else {
                // The Throwable raised by ErrorHandler becomes this source's Error state, and the
                // message reply is still evaluated below.
                try {
                    ErrorHandler.processErrors(docResponse.raw)
                } catch (t: Throwable) {
                    docState = LoadState.LoadStateError(t)
                }
            }

            if (messageResponse.resultCode == 0) {
                val messages = (messageResponse.`object` as Messages).messages

                if (messages.isNullOrEmpty()) {
                    messageState = LoadState.LoadStateEmpty()
                } else {
                    messageState = LoadState.LoadStateSuccess()
                }
            } else {
                try {
                    ErrorHandler.processErrors(messageResponse.raw)
                } catch (t: Throwable) {
                    messageState = LoadState.LoadStateError(t)
                }
            }

            // postValue is needed because this runs off the main thread.
            notificationsStateMutableLiveData.postValue(
                mapOf(
                    "messages" to messageState,
                    "docs" to docState
                )
            )
        }
    }

    fun getRefreshFlow() = notificationsInteractor.stream

    fun refreshIsOver() {
        notificationsInteractor.value = false
    }

    /**
     * The flow is created on the first call and cached, so later calls return the same instance.
     */
    @ExperimentalPagingApi
    fun getFreeDocs(): Flow<PagingData<Document>> {
        if (docFlow == null) {
            docFlow = repository.getFreeDocs()
        }

        return docFlow!!
    }

    @ExperimentalPagingApi
    fun getMessageHistory(filter: String): Flow<PagingData<Message>> {
        if (messageFlow == null) {
            messageFlow = repository.getMessageHistory(filter)
        }

        return messageFlow!!
    }
}
