/*
 * Contract for the latest document to sign; value is nullable, so callers must handle the absent
 * case.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.DocToSign

/**
 * Интерфейс предоставляет последний документ на подпись
 */
interface IDocumentToSignInteractor {
    fun update(document: DocToSign)

    fun get(): Observable<DocToSign>

    fun value(): DocToSign?
}
