/*
 * Shows a failed payment search in the fragment's custom error dialog, together with a search
 * request.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import android.widget.EditText
import ru.taltavia.faktura.multibank.api.datadroid.request.SearchPaymentsRequest
import ru.taltavia.faktura.network.exception.CustomRequestException

/**
 * Обработчик ошибки запроса поиска.
 */
internal class SearchFragmentSearchErrorHandler(private val search: EditText, private val fragment: SearchFragment) :
    (CustomRequestException?) -> Unit {

    override fun invoke(error: CustomRequestException?) {
        // The request is built from the text the field holds when the error arrives, which may
        // differ from the text that was searched.
        val request = SearchPaymentsRequest(search.text.toString())

        fragment.showCustomErrorDialog(error as CustomRequestException, request, 0)
    }
}
