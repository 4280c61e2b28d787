/*
 * Stores the latest list of documents to sign, offered both as a replaying stream and as a direct
 * read.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.model.DocToSign

class DocToSignListInteractor : IDocToSignListInteractor {

    private var list: BehaviorSubject<ArrayList<DocToSign>> = BehaviorSubject.create()

    override fun update(documents: ArrayList<DocToSign>) {
        list.onNext(documents)
    }

    override fun get(): Observable<ArrayList<DocToSign>> {
        return list
    }

    override fun value(): ArrayList<DocToSign> {
        // Before the first update this returns a new empty list instead of null.
        return list.value ?: arrayListOf()
    }
}
