/*
 * Caches the list of intrabank account strings in a BehaviorSubject behind update and get.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Имплементация интерактора получения списка счетов для интрабанк переводов
 */
internal class IntraAccountListInteractor : IIntraAccountListInteractor {

    /**
     * New subscribers get the most recent list at once; nothing is emitted before the first
     * update.
     */
    private val list = BehaviorSubject.create<List<String>>()

    override fun update(intraAccountList: List<String>) {
        list.onNext(intraAccountList)
    }

    override fun get(): Observable<List<String>> = list
}
