/*
 * Shows a full-screen page with a countdown in the toolbar and closes the page when the countdown
 * ends. The shared counter time starts at five. initUi starts a java.util.Timer whose
 * ShowTimerTask lowers the counter each second and posts the label update to the UI thread. At
 * zero the task cancels the timer and calls the host activity's onBackPressed. The label is
 * created in onCreateOptionsMenu, and onHiddenChanged and onDestroyView cancel the running timer
 * before anything else.
 */
package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.ui.FullScreen
import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class MoreSecurityFragment : BaseFragment(), FullScreen {
    private var timerTextView: TextView? = null
    /**
     * Seconds left. It is kept across hide and show, so a restarted timer resumes from it. It is
     * never reset, so once it reaches zero the screen does not count down again.
     */
    private var time = 5
    private var timer: Timer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_more_security, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A screen opened on top hides this one without destroying its view; the countdown pauses
        // meanwhile and goes on from the time left when this screen shows again.
        timer?.cancel()
        timer = null
        if (!hidden) {
            initUi()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The label is built here, so ticks that come before the menu exists change only time;
        // setTimerText(time) then shows the current value, not the starting five.
        timerTextView = TextView(context)
        setTimerText(time)
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.more_secure_timer).setActionView(timerTextView).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        inflater.inflate(R.menu.menu_only_with_close_button, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close_btn) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initUi() {
        if (time > 0) {
            timerTextView?.visibility = View.VISIBLE
            setTimerText(time)
            val task = ShowTimerTask()
            // The first tick comes one second after start and then one every second, on the
            // Timer's own thread. With time at 5 the label reads 4, 3, 2, 1, and the fifth tick
            // closes the screen.
            timer = Timer().apply { schedule(task, 1000, 1000) }
        }
    }

    private fun setTimerText(time: Int) {
        val text = if (FeatureToggleHelper.isUseGetStringFromRemote) getStringFromRemote(R.string.more_secure_timer, time)
        else getString(R.string.more_secure_timer, time)
        timerTextView?.text = text
    }

    // Counts down once per second and closes the screen when the time is up
    inner class ShowTimerTask : TimerTask() {
        override fun run() {
            time--
            if (time > 0) {
                activity?.runOnUiThread { setTimerText(time) }
            } else {
                activity?.let { hostActivity ->
                    hostActivity.runOnUiThread {
                        timer?.cancel()
                        hostActivity.onBackPressed()
                    }
                }
            }
        }
    }

    override fun isFullScreen(): Boolean = true

    companion object {
        @JvmStatic
        fun newInstance(): MoreSecurityFragment = MoreSecurityFragment()
    }
}
