package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable
import ru.taltavia.faktura.multibank.model.Card

/**
 * Holds the latest value for its subscribers; see CardInteractor.
 */
interface ICardInteractor {

    fun update(card: Card)

    fun get(): Observable<Card>
}
