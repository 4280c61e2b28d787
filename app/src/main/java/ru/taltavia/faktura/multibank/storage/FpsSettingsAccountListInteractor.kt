/*
 * Caches account lists in an Rx subject: update pushes a list and get exposes the stream.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.taltavia.faktura.multibank.model.Account

/**
 * Имплементация интерактора получения списка банковских счетов для Сбп
 */
internal class FpsSettingsAccountListInteractor : IFpsSettingsAccountListInteractor {

    /**
     * BehaviorSubject replays the latest list to each new subscriber; before the first update it
     * emits nothing.
     */
    private val list = BehaviorSubject.create<List<Account>>()

    override fun update(accounts: List<Account>) {
        list.onNext(accounts)
    }

    override fun get(): Observable<List<Account>> = list
}
