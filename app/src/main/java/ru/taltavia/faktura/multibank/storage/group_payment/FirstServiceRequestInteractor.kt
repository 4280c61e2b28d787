package ru.taltavia.faktura.multibank.storage.group_payment

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirstServiceRequestInteractor @Inject constructor() {

    /**
     * Starts false, so value() returns false until initGroupPayClear arms it.
     */
    private var isFirstRequest: Boolean = false

    /**
     * Возвращает флаг и сбрасывает его: true только при первом вызове после [initGroupPayClear].
     */
    fun value(): Boolean {
        val data = isFirstRequest
        isFirstRequest = false
        return data
    }

    /**
     * Arms the one-shot flag; the next value() call consumes it.
     */
    fun initGroupPayClear() {
        isFirstRequest = true
    }

}
