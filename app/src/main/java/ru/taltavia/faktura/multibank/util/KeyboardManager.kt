/*
 * Emits, as an Rx Observable, the gap between the content view's height and the bottom of the
 * visible window frame. It is recomputed on each global layout pass and passed on only when it
 * changes.
 */
package ru.taltavia.faktura.multibank.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import io.reactivex.Observable
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity

/**
 * Утилита для определения статуса клавиатуры
 */
class KeyboardManager(private val activity: BaseActivity) {

    fun status(): Observable<Int> =
        Observable.create { emitter ->
            val activityRootView: View = activity.findViewById(android.R.id.content)
            val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                activityRootView.getWindowVisibleDisplayFrame(r)
                // This grows when something such as the soft keyboard hides the lower part of the
                // window.
                val heightDiff = activityRootView.height - r.bottom
                emitter.onNext(heightDiff)
            }
            activityRootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

            // Disposing the subscription removes the listener, so the view tree stops calling into
            // a finished emitter.
            emitter.setCancellable {
                activityRootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        }
            .distinctUntilChanged()

}
