/*
 * Shows a single header line: init inflates the header layout and keeps its text view, and
 * setTitleName writes the title into it.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import ru.taltavia.faktura.multibank.R

class RbiHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    var value: TextView? = null

    private fun initializeViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.form_rbi_header, this)

        value = findViewById(R.id.rbiHeaderText)
    }

    /**
     * This has no effect if the layout lacks rbiHeaderText, because value is then null.
     */
    fun setTitleName(titleName: String) {
        value?.text = titleName
    }

    init {
        initializeViews(context)
    }
}
