/*
 * Makes a piece of text clickable and gray, and on a tap reports the docType it was built with to
 * a Callback.
 */
package ru.taltavia.faktura.multibank.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import kotlin.jvm.JvmStatic
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.FakturaApp

class ClickableSpanForCreditAgreementBki(private val callback: Callback, private val docType: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        callback.onClick(docType)
    }


    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Calling super keeps ClickableSpan's default link styling, such as the underline, and
        // only the color is replaced, with resources read through FakturaApp.getContext().
        ds.color = FakturaApp.getContext().resources.getColor(R.color.gray_standart)
    }

    interface Callback {
        fun onClick(docType: String)
    }

    companion object {

        @JvmStatic
        fun newInstance(callback: Callback, docType: String): ClickableSpanForCreditAgreementBki {
            return ClickableSpanForCreditAgreementBki(callback, docType)
        }
    }
}
