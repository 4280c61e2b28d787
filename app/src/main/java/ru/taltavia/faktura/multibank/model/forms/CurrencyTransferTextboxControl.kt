/*
 * A transfer text box that adds a currency spinner to the base TransferTextboxControl layout.
 * findViews wires a read-only text field so that tapping it opens the spinner. resolveElements
 * sets the spinner's look and whether it is enabled, based on its flag and on isCurrencyExchange.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.BaseAdapter
import android.widget.Spinner

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.FakturaApp

class CurrencyTransferTextboxControl(context: Context) : TransferTextboxControl(context) {
    override fun getLayout(): Int {
        return R.layout.form_currency_transfer_control
    }

    override fun findViews() {
        super.findViews()
        findViewById<TextInputLayout>(R.id.input_layout_currency).let {
            it.hint = FakturaApp.getContext().resources.getString(R.string.atm_curr)
        }

        val spinner = findViewById<Spinner>(R.id.transfer_spinner)
        // Forwarding the click lets the text field act as the visible face of the spinner's
        // dropdown.
        findViewById<TextInputEditText>(R.id.value_currency_fake).setOnClickListener { spinner.performClick() }
    }

    /**
     * The enabled state at the end is the negation of the if condition. The spinner can be used
     * exactly when the else branch ran.
     */
    override fun resolveElements(showAlwaysOneCurrency: Boolean  ) {
        super.resolveElements(showAlwaysOneCurrency)
        val spinner = findViewById<Spinner>(R.id.transfer_spinner)
        if (showAlwaysOneCurrency || !isCurrencyExchange()) {
            spinner.setVisibility(View.VISIBLE)
            // Mode.CLEAR with a transparent colour blanks the spinner background, so it reads as a
            // fixed label rather than a dropdown.
            spinner.background.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            postfix.visibility = View.GONE
            (spinner.adapter as BaseAdapter).notifyDataSetChanged()
            setRoundDecimals(0)
        } else {
            // Removing the filter brings back the normal spinner background that was cleared in
            // the other branch.
            spinner.background.setColorFilter(null)
        }
        enabledCurrencySpinner(!showAlwaysOneCurrency && isCurrencyExchange())
    }

    /**
     * The spinner and its fake field are switched together so tapping the field cannot open a
     * disabled spinner.
     */
    fun enabledCurrencySpinner(isEnabled: Boolean) {
        findViewById<Spinner>(R.id.transfer_spinner).isEnabled = isEnabled
        findViewById<TextInputEditText>(R.id.value_currency_fake).isEnabled = isEnabled
    }
}
