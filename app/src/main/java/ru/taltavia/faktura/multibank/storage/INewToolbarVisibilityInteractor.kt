package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Интерфейс для управления видимостью кастомного тулбара.
 * Предоставляет информацию о том, в каком состоянии отображения
 * должна быть панель тулбара.
 */
interface INewToolbarVisibilityInteractor {

    /**
     * Emits true or false for the required state of the toolbar.
     */
    fun get(): Observable<Boolean>
}
