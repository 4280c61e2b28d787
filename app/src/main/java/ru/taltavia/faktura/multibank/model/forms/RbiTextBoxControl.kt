/*
 * Shows a read-only label and value pair. init inflates the layout and caches both text views, and
 * setField fills them from a Field and tags the view with its reqKey.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import ru.taltavia.faktura.multibank.R

class RbiTextBoxControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    var name: TextView? = null
    var value: TextView? = null

    private fun initializeViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.form_rbi_text_box, this)

        name = findViewById(R.id.rbiTextItemName)
        value = findViewById(R.id.rbiTextItemValue)

    }

    /**
     * The name is set as plain text here, unlike the spannable label used by the checkbox control.
     */
    fun setField(field: Field) {
        setTag(R.id.tag_req_key, field.reqKey)
        name?.text = field.name
        value?.text = field.defValue
    }

    init {
        initializeViews(context)
    }
}
