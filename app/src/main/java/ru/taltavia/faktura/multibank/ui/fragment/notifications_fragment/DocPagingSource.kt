/*
 * Loads the free-documents list page by page for the Paging library. Each call builds a request
 * map from the common request info plus fixed paging fields, fetches one page from the API and
 * turns it into a page with neighbouring keys. Pages are numbered from 1, and any failure is
 * returned as an error result instead of being thrown.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.taltavia.faktura.multibank.api.datadroid.handler.ErrorHandler
import ru.taltavia.faktura.multibank.datamanager.BanksHelper
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.network.exception.CustomRequestException

class DocPagingSource : PagingSource<Int, Document>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Document> {
        return try {
            // With no key from Paging, loading starts at page 1.
            val pageNumber = params.key ?: INITIAL_PAGE_NUMBER
            val objects = ApiProvider.generateCommonInfo()
            objects["applicationCode"] = FakturaApp.applicationCode
            objects["compress"] = "true"
            objects["countForPage"] = "50"
            objects["bankId"] = BanksHelper.getSelectedBankId().toString()
            objects["page"] = pageNumber.toString()
            objects["kind"] = "ALL"
            val api = ApiProvider.get(objects)
            val response = api.getFreeDocs(objects)
            val docs: Documents? = response.`object`
            if (response.resultCode == 0 && docs != null) {
                // An empty first page is reported as an error
                if (pageNumber == INITIAL_PAGE_NUMBER && docs.documents.isNullOrEmpty()) {
                    throw EmptyListException()
                }
            } else {
                ErrorHandler.processErrors(response.raw)
            }
            // An empty page ends forward paging: page 3 with documents gives nextKey 4, an empty
            // page 3 gives null.
            val nextKey = if (docs!!.documents.isNullOrEmpty()) null else pageNumber + 1
            // Page 1 has no previous key, and page 3 points back to 2.
            val prevKey = if (pageNumber > INITIAL_PAGE_NUMBER) pageNumber - 1 else null
            LoadResult.Page(
                data = docs.documents.orEmpty(),
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: EmptyListException) {
            // Each failure becomes LoadResult.Error carrying its exception, so the
            // empty-first-page signal stays distinguishable by type.
            LoadResult.Error(e)
        } catch (e: CustomRequestException) {
            LoadResult.Error(e)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Document>): Int? {
        // Takes the page nearest the last viewed position and rebuilds its own number from a
        // neighbour key: prevKey 2 gives 3, and on page 1 nextKey 2 gives 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.inc() ?: anchorPage.nextKey?.dec()
            }
        }
    }

    companion object {
        const val INITIAL_PAGE_NUMBER = 1
    }
}
