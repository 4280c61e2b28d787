/*
 * Stores the login progress flag in LiveData and exposes it read-only.
 */
package ru.taltavia.faktura.multibank.storage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

internal class LoginAnimationInteractor : ILoginAnimationInteractor {

    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> get() = _progress

    override fun update(progress: Boolean) {
        // postValue works from any thread; observers receive the value later on the main thread,
        // and only the last of quick successive values.
        _progress.postValue(progress)
    }

    override fun get(): LiveData<Boolean> {
        return progress
    }
}
