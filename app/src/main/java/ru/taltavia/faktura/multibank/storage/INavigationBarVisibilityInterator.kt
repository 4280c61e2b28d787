package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

/**
 * Интерфейс для управления видимостью нижнего меню.
 * Предоставляет информацию о том, в каком состоянии отображения должно быть нижнее меню.
 */
interface INavigationBarVisibilityInterator {

    /**
     * Emits true or false for the required state of the bottom menu.
     */
    fun get(): Observable<Boolean>
}
