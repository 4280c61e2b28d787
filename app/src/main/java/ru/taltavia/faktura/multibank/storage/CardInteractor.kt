/*
 * Stores the latest card and replays it to each new subscriber of get; with no update yet,
 * subscribers wait.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

import ru.taltavia.faktura.multibank.model.Card

class CardInteractor : ICardInteractor {

    private val item: BehaviorSubject<Card> = BehaviorSubject.create()

    override fun update(card: Card) {
        item.onNext(card)
    }

    override fun get(): Observable<Card> {
        return item
    }
}
