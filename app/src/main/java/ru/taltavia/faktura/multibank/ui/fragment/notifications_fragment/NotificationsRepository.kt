/*
 * Talks to the bank API for documents and messages. The suspend checks make a single request each,
 * and the get methods return Paging flows whose pages the paging sources load.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse

/**
 * The user's documents and messages from the bank: one-page checks of whether there are any, and
 * the paged lists.
 */
class NotificationsRepository {

    /**
     * The same parameter map both picks the API instance through ApiProvider.get and is sent as
     * the request's parameters.
     */
    suspend fun checkFreeDocs(parameters: MutableMap<String, String>): ApiResponse<Documents> =
        ApiProvider.get(parameters).getFreeDocs(parameters)

    suspend fun checkMessageHistory(parameters: MutableMap<String, String>): ApiResponse<Messages> =
        ApiProvider.get(parameters).getMessageHistory(parameters)

    /**
     * Each call builds a new Pager, and its lambda makes a fresh DocPagingSource whenever Paging
     * needs a new source, such as after invalidation.
     */
    fun getFreeDocs(): Flow<PagingData<Document>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) { DocPagingSource() }.flow

    fun getMessageHistory(filter: String): Flow<PagingData<Message>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false)) { MessageHistoryPagingSource(filter) }.flow

    companion object {
        /**
         * With Paging's default initial load of three pages, the first request asks for 150 items
         * and later ones for 50 each.
         */
        private const val PAGE_SIZE = 50
    }
}
