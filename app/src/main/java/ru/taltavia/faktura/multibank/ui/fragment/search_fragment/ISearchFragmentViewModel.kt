/*
 * Contract for the payment search screen's view model. The view pushes query text and clear clicks
 * in, then observes LiveData for query, results, progress, network, errors, unread flag and result
 * visibility.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import androidx.lifecycle.LiveData
import kotlin.Unit
import ru.taltavia.faktura.multibank.model.PaymentItem
import ru.taltavia.faktura.multibank.model.SearchPaymentsResult
import ru.taltavia.faktura.network.exception.CustomRequestException

interface ISearchFragmentViewModel {
    fun searchChange(searchData: String)
    fun networkData(): LiveData<Boolean>
    fun progressData(): LiveData<Boolean>
    fun customErrorData(): LiveData<CustomRequestException>
    fun selectItemsData(): LiveData<List<PaymentItem>>
    fun clickClearSearchButton()
    fun searchData(): LiveData<String>
    fun getHaveUnread(): LiveData<Boolean>
    fun searchPaymentsResultData(): LiveData<SearchPaymentsResult>
    /**
     * Unit carries no data, so each emission is only a signal.
     */
    fun response(): LiveData<Unit>
    fun searchResultVisibility(): LiveData<Boolean>
}
