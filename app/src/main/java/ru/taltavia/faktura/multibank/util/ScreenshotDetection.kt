/*
 * Watches the external images collection in MediaStore and calls a listener when it changes, and
 * the listener treats that change as a screenshot. startScreenshotDetection turns a
 * ContentObserver into a flow, debounces it on the main thread and forwards each settled change
 * while the activity is still reachable. stopScreenshotDetection cancels that job, which closes
 * the flow and unregisters the observer. The activity itself is held only through a WeakReference.
 */
package ru.taltavia.faktura.multibank.util

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class ScreenshotDetection {

    interface ScreenshotDetectionListener {
        /**
         * Колбек, который вызовется при создании скриншота
         */
        fun onScreenCaptured()
    }

    /**
     * Holds the collector from the latest startScreenshotDetection call and is null until the
     * first start.
     */
    var job: Job? = null

    constructor(
        activity: Activity,
        listener: ScreenshotDetectionListener
    ) : this(WeakReference(activity), listener)

    constructor(activityReference: WeakReference<Activity>, listener: ScreenshotDetectionListener) {
        this.activityReference = activityReference
        this.listener = listener
    }

    private val listener: ScreenshotDetectionListener
    private val activityReference: WeakReference<Activity>

    /**
     * Функция запускающая слушатель скриншотов приложения
     * */
    fun startScreenshotDetection() {
        // GlobalScope is not tied to any lifecycle, so the collector keeps running until
        // stopScreenshotDetection cancels it.
        job = GlobalScope.launch(Dispatchers.Main) {
            createContentObserverFlow()
                .debounce(500)
                .collect {
                    if (activityReference.get() != null) {
                        onContentChanged()
                    }
                }
        }
    }

    /**
     * Функция, останавливающая слушатель скриншотов приложения
     * */
    fun stopScreenshotDetection() {
        job?.cancel()
    }

    fun createContentObserverFlow(): Flow<Uri> = channelFlow {
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                if (uri != null) {
                    // trySend does not suspend, so it can run inside the observer callback on the
                    // main looper. Notifications without a uri are dropped.
                    trySend(uri)
                }
            }
        }

        // If the activity is already gone, nothing is registered and the flow just waits for
        // cancellation.
        val contentResolver = activityReference.get()?.applicationContext?.contentResolver
        contentResolver?.
            registerContentObserver(
                /* uri = */ MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                /* notifyForDescendants = */ true,
                /* observer = */ observer
            )

        awaitClose {
            // Unregistering uses the resolver captured at registration, so it does not depend on
            // the activity still being reachable.
            contentResolver?.unregisterContentObserver(observer)
        }
    }

    /**
     * Колбек, который вызовется при создании скриншота
     */
    private fun onContentChanged() {
        listener.onScreenCaptured()
    }
}
