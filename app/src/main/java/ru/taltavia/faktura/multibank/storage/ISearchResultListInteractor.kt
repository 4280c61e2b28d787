/*
 * Contract to publish a list of Overlap search results and observe it as a stream.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Overlap

/**
 * Результаты поиска услуги
 */
interface ISearchResultListInteractor {

    fun update(searchResults: List<Overlap>)

    fun get(): Observable<List<Overlap>>
}
