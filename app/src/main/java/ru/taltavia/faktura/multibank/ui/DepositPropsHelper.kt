/*
 * Extends PropsHelper so that each property row the base class accepts is also written to a text
 * buffer, which getPropsDetailsString returns. For example, a row named Account with value 123
 * adds the line "Account: 123".
 */
package ru.taltavia.faktura.multibank.ui

import android.widget.LinearLayout
import androidx.annotation.StringRes

class DepositPropsHelper(layout: LinearLayout, canCopy: Boolean) : PropsHelper(layout, canCopy) {

    private val propsDetailsStringBuilder = StringBuilder()

    /**
     * Call this before adding rows if the header should come first; the header ends with a blank
     * line.
     */
    fun appendHeader(string: String, productName: String, shortHint: String) {
        propsDetailsStringBuilder.append(string).append(" ").append(productName).append(" ").append(shortHint).append("\n\n")
    }

    fun getPropsDetailsString(): String {
        return propsDetailsStringBuilder.toString()
    }

    override fun addPropsViewWithHint(@StringRes name: Int, value: String?, hintText: String?) {
        // This calls the base String overload, not itself, and the row's text is written only when
        // that call returns true.
        if (addPropsViewWithHint(layout.context.getString(name), value, hintText)) {
            propsDetailsStringBuilder.append(layout.context.getString(name)).append(": ").append(value).append("\n")
        }
    }

    override fun addPropsView(@StringRes name: Int, value: String?) {
        if (addPropsView(layout.context.getString(name), value, false)) {
            propsDetailsStringBuilder.append(layout.context.getString(name)).append(": ").append(value).append("\n")
        }
    }

}
