/*
 * Shows a short text tooltip in a PopupWindow below the anchor view, aligned to its end edge, and
 * closes it after four seconds. The constructor inflates the default popup_window layout, and
 * newInstance can swap in another layout and pick a transparent background. Each showTooltip call
 * fills popupTooltipText, shows the window and starts a main-looper Handler timer that dismisses
 * it.
 */
package ru.taltavia.faktura.multibank.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import ru.taltavia.faktura.multibank.R

class PopupTooltip(context: Context) {

    private val inflataer: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val popupWindow: PopupWindow = PopupWindow(context)
    /**
     * Any replacement layout must also contain popupTooltipText, or showTooltip throws on the null
     * lookup.
     */
    private var contentView: View = inflataer.inflate(R.layout.popup_window, null)
    private var isRounded: Boolean = false

    fun showTooltip(anchor: View, hintText: String) {
        popupWindow.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.isOutsideTouchable = true
        popupWindow.isTouchable = true
        // The window is focusable and outside-touchable, so a tap outside can close it before the
        // timer fires.
        popupWindow.isFocusable = true

        val tooltilText = contentView.findViewById<TextView>(R.id.popupTooltipText)
        tooltilText.text = hintText
        popupWindow.contentView = contentView
        if (isRounded) {
            // An empty BitmapDrawable draws nothing, which leaves the layout's own shape visible;
            // isRounded is set only when newInstance receives a layoutId.
            popupWindow.setBackgroundDrawable(BitmapDrawable())
        } else {
            popupWindow.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

        popupWindow.elevation = anchor.context.resources.getDimension(R.dimen.padding_medium)
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END)

        // Each call starts a separate timer, and an earlier call's timer still dismisses the
        // window if it was shown again within 4000 ms.
        val hideUiHandler: TooltipHandler = TooltipHandler(popupWindow, DISMISS_CODE)
        hideUiHandler.sendEmptyMessageDelayed(DISMISS_CODE, 4000)
    }

    fun isTooltipShown(): Boolean {
        return popupWindow.isShowing

    }

    fun dismissTooltip() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    class TooltipHandler constructor(private val popupWindow: PopupWindow?,
                                     private val dismissCode: Int) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == dismissCode) {
                popupWindow?.dismiss()
            }
        }
    }

    companion object {
        private const val DISMISS_CODE = 404

        fun newInstance(context: Context,
                        layoutId: Int?,
                        isRounded: Boolean): PopupTooltip {
            val tooltip = PopupTooltip(context)
            layoutId?.let {
                tooltip.contentView = tooltip.inflataer.inflate(it, null)
                tooltip.isRounded = isRounded
            }
            return tooltip
        }
    }
}
