/*
 * Holds the latest member id; get subscribers receive the last id passed to update, then each new
 * one.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class Me2MeMemberIdIntractor : IMe2MeMemberIdIntractor {

    private val item: BehaviorSubject<String> = BehaviorSubject.create()

    override fun update(memberId: String) = item.onNext(memberId)

    override fun get(): Observable<String> = item
}
