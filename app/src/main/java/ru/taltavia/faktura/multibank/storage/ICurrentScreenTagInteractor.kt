/*
 * Contract to publish and observe the tag of the current screen.
 */
package ru.taltavia.faktura.multibank.storage

import io.reactivex.Observable

interface ICurrentScreenTagInteractor {
    fun update(currentScreenTag: String)
    fun get(): Observable<String>
}
