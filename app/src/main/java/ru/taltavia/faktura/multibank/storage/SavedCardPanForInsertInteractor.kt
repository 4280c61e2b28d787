/*
 * Remembers the last formatted card PAN passed to update; value returns it, or an empty string
 * before any update.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.subjects.BehaviorSubject

class SavedCardPanForInsertInteractor : ISavedCardPanForInsertInteractor {
    private val item: BehaviorSubject<String> = BehaviorSubject.create()

    override fun update(formatCardPan: String) = item.onNext(formatCardPan)

    override fun value(): String = item.value ?: ""
}
