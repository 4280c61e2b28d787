package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Интерфейс интерактора хранения MemberId для ме2ме переводов
 */
interface IMe2MeMemberIdIntractor {
    fun update(memberId: String)

    /**
     * Emits each MemberId passed to update().
     */
    fun get(): Observable<String>
}
