/*
 * Loads the user's SBP subscriptions page by page for Paging, 50 per page, with pages numbered
 * from 1. Each load builds an option map, calls getSubscriptionsList and turns the response into a
 * Page whose keys step the page number by one. Every exception, including EmptyListException for a
 * user with no subscriptions, becomes a LoadResult.Error for the pager to surface.
 */
package ru.taltavia.faktura.multibank.ui.fragment.sbp_subscriptions

import androidx.paging.PagingSource
import androidx.paging.PagingState

import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiMOBWS
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment.EmptyListException
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class SbpSubscriptionPagingSource : PagingSource<Int, SbpSubscription>() {

    /**
     * Finds the page nearest the anchor and recovers its number from a neighbour key: a page with
     * prevKey 2 refreshes as page 3, and the first page, which has no prevKey, uses nextKey 2
     * minus 1, which gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, SbpSubscription>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
            }
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SbpSubscription> {
        return try {
            // A null key marks the initial load, which starts at page 1.
            val nextPageNumber: Int = params.key ?: INITIAL_PAGE_NUMBER
            var items: SbpSubscriptionsList?
            val options: MutableMap<String, String> = ApiProvider.generateCommonInfo()
            options["bankId"] = BanksHelper.getSelectedBankId().toString()
            options["applicationCode"] = FakturaApp.applicationCode
            options["countForPage"] = "50"
            options["page"] = nextPageNumber.toString()

            val mobws: ApiMOBWS = ApiProvider.get(options)

            val response = mobws.getSubscriptionsList(options)
            items = response.`object`

            // Only a zero result code with a non-null body counts as success; other responses go
            // to ErrorHandler.processErrors with the raw response.
            if (response.resultCode == 0 && items != null) {
                // An empty first page means the user has no subscriptions at all
                if (nextPageNumber == 1) {
                    if (items!!.subscriptionList == null || items!!.subscriptionList!!.isEmpty()) {
                        throw EmptyListException()
                    }
                }
            } else {
                ErrorHandler.processErrors(response.raw)
            }

            val listPageSource: List<SbpSubscription> =
                items!!.subscriptionList ?: emptyList()

            // An empty page stops forward paging, and page 1 has no previous key. For example,
            // page 3 with items gives prevKey 2 and nextKey 4.
            val nextKey = if (listPageSource.isNotEmpty()) {
                nextPageNumber + 1
            } else null
            val prevKey = if (nextPageNumber > INITIAL_PAGE_NUMBER) {
                nextPageNumber - 1
            } else null

            LoadResult.Page(
                data = listPageSource,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (exception: EmptyListException) {
            LoadResult.Error(exception)
        } catch (exception: CustomRequestException) {
            LoadResult.Error(exception)
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    companion object {
        const val INITIAL_PAGE_NUMBER = 1
    }
}
