/*
 * Wraps a one-item Observable of a constant string as LiveData, keeping only the latest item under
 * backpressure.
 */
package ru.taltavia.faktura.multibank.ui.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable

object ScreenHelper {
    fun getText(): LiveData<String> =
        Observable.just("")
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()

}
