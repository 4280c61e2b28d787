/*
 * Keeps the current document to sign, replayed to subscribers of get and readable through value,
 * which returns null until update has run once.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.model.DocToSign

class DocumentToSignInteractor : IDocumentToSignInteractor {

    private val item: BehaviorSubject<DocToSign> = BehaviorSubject.create()

    override fun update(document: DocToSign) {
        item.onNext(document)
    }

    override fun get(): Observable<DocToSign> {
        return item
    }

    override fun value(): DocToSign? {
        return item.value
    }
}
