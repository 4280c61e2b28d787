/*
 * Contract to set and observe the login progress flag through LiveData.
 */
package ru.taltavia.faktura.multibank.storage

import androidx.lifecycle.LiveData

interface ILoginAnimationInteractor {
    fun update(progress: Boolean)
    fun get(): LiveData<Boolean>
}
