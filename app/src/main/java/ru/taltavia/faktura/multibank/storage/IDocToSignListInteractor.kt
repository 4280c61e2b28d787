/*
 * Contract for the list of documents to sign: update replaces it, get streams it, and value
 * returns a non-null list.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.DocToSign

/**
 * Интерфейс интерактора списка документов для подписи
 */
interface IDocToSignListInteractor {

    fun update(documents: ArrayList<DocToSign>)

    fun get(): Observable<ArrayList<DocToSign>>

    fun value(): ArrayList<DocToSign>
}
