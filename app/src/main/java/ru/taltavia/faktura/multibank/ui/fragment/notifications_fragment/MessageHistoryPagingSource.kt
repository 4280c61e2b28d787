/*
 * Feeds Paging 3 with message history, keyed by page number from 1. Each load adds app code, page
 * size, selected bank id, page and filter to the common request info, calls getMessageHistory, and
 * wraps the messages in a LoadResult.Page with neighbouring keys.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.paging.PagingSource
import androidx.paging.PagingState

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class MessageHistoryPagingSource(private val filter: String) :
    PagingSource<Int, Message>() {

    companion object {
        const val INITIAL_PAGE_NUMBER = 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Message> {
        return try {
            // Paging passes a null key on the first load, so loading starts at page 1.
            val pageNumber = params.key ?: INITIAL_PAGE_NUMBER
            val parameters = ApiProvider
                .generateCommonInfo()
                .apply {
                    put("applicationCode", FakturaApp.applicationCode)
                    put("countForPage", "50")
                    put("bankId", BanksHelper.getSelectedBankId().toString())
                    put("page", pageNumber.toString())
                    put("filter", filter)
                }
            val apiMOBWS = ApiProvider.get(parameters)
            val response: ApiResponse<Messages> = apiMOBWS.getMessageHistory(parameters)
            val obj = response.`object`
            // A nonzero resultCode or a missing object goes to ErrorHandler with the raw response.
            if (response.resultCode != 0 || obj == null) {
                ErrorHandler.processErrors(response.raw)
            } else {
                // An empty first page means there is nothing to show at all
                if (pageNumber == INITIAL_PAGE_NUMBER) {
                    if (obj.messages.isNullOrEmpty()) {
                        throw EmptyListException()
                    }
                }
            }
            // A null or empty message list ends paging; otherwise page 3 yields nextKey 4.
            val nextKey = if (obj!!.messages.isNullOrEmpty()) {
                null
            } else {
                pageNumber + 1
            }
            // Page 1 has no previous page; page 3 points back to 2.
            val prevKey = if (pageNumber > INITIAL_PAGE_NUMBER) pageNumber - 1 else null
            LoadResult.Page(
                data = obj.messages.orEmpty(),
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (ex: EmptyListException) {
            // Every caught exception, empty first page included, reaches Paging as
            // LoadResult.Error.
            LoadResult.Error(ex)
        } catch (ex: CustomRequestException) {
            LoadResult.Error(ex)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Message>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Refresh reloads the page nearest the anchor: prevKey 2 means page 3, or nextKey 2
            // alone means page 1; no anchor gives null.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
