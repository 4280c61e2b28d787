/*
 * Runs each timer tick on the main thread: lowers the fragment's time counter by one and, when it
 * reaches exactly zero, stops the timer and shows a dialog if the fragment is still attached.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import android.os.Handler
import android.os.Looper
import java.util.TimerTask

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.dialog.SimpleDialogFragment

/**
 * Counts down the remaining registration time and shows a message once it runs out.
 */
class FpsSbpayFragmentCountdownTask(private val fragment: FpsSbpayFragment) : TimerTask() {

    override fun run() {
        // TimerTask.run executes on the Timer's own thread, so the work is posted to the main
        // looper before it touches the fragment or its UI.
        Handler(Looper.getMainLooper()).post {
            fragment.time--
            if (fragment.time == 0) {
                fragment.timer?.cancel()
                if (fragment.isAdded) {
                    SimpleDialogFragment.createBuilder(fragment)
                            .setTargetFragment(fragment, 20)
                            .setMessage(R.string.sbpay_time_is_over)
                            .show()
                }
            }
        }
    }
}
