/*
 * Shows two kinds of pop-up balloons above a view: a remotely configured choice menu whose taps
 * are logged to analytics, and a plain text hint. The menu path reads a JSON string through
 * getStringFromRemote and parses it into ContextMenuData. It builds the balloon only when that
 * data's shouldShow flag is true. The hint path builds its balloon locally from the given title,
 * and both paths defer showing by 10 ms on the parent view's message queue.
 */
package ru.taltavia.faktura.multibank.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.custom.patched.json.Gson
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.createCustomContextBalloon
import ru.taltavia.faktura.multibank.util.getStringFromRemote
import ru.taltavia.faktura.multibank.util.analytics.Analytics

class BalloonMaker {

    fun showBalloon(parent: View, lifecycleOwner: LifecycleOwner, remoteName: String, analyticName: String) {
        val gson = Gson()

        val dataJson = getStringFromRemote(remoteName)

        // TextUtils.isEmpty treats null and an empty string alike, so a missing remote value shows
        // nothing; malformed JSON is not caught here, and Gson's exception propagates to the
        // caller.
        if (TextUtils.isEmpty(dataJson)) return

        val data = gson.fromJson<ContextMenuData>(dataJson, ContextMenuData::class.java)

        // The componentN calls follow ContextMenuData's constructor order, so reordering its
        // properties silently swaps these values.
        val shouldShow = data.component1()
        val title = data.component2()
        val choice1 = data.component3()
        val choice2 = data.component4()
        val choice3 = data.component5()

        if (shouldShow) {
            // The lambda passed here logs analyticName together with the text of whatever TextView
            // it is invoked with.
            val balloon = createCustomContextBalloon(parent.context,
                    R.layout.ask_context_menu, lifecycleOwner,
                    title, choice1, choice2, choice3, { textView: TextView ->
                Analytics.logEventWithInfo(analyticName, textView.text.toString())
            }, analyticName)

            parent.postDelayed({ balloon.showAlignTop(parent) }, 10)
        }
    }

    fun showBalloonHint(parent: View, lifecycleOwner: LifecycleOwner, title: String) {
        // Arrow size 0 draws no arrow despite the bottom orientation, and the 0.8 width ratio
        // sizes the balloon relative to the screen width.
        val balloon = Balloon.Builder(parent.context)
                .setLayout(R.layout.hint_context_menu)
                .setArrowSize(0)
                .setHeight(Int.MIN_VALUE)
                .setMarginRight(25)
                .setWidth(Int.MIN_VALUE)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setWidthRatio(0.8f)
                .setCornerRadius(15f)
                .setBackgroundColor(ContextCompat.getColor(parent.context, R.color.white))
                .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
                .setLifecycleOwner(lifecycleOwner)
                .build()

        // hint_context_menu must contain titleBalloonHint, otherwise the lookup yields null and
        // this assignment throws.
        balloon.getContentView().findViewById<TextView>(R.id.titleBalloonHint).text = title

        parent.postDelayed({ balloon.showAlignTop(parent) }, 10)
    }
}
