/*
 * Displays a checkbox form field with a label and an optional required-field error. init inflates
 * the layout and caches the label, checkbox and error views. setField stores the field's reqKey as
 * a view tag, applies the default state, label and any REQUIRED validator message, and reports the
 * state to the listener. The listener must be assigned before setField to receive that first
 * report. Checking the box hides the error, but only validate shows it.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.util.setSpannableText

class RbiCheckBoxControl @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    private var name: TextView? = null
    private var value: CheckBox? = null

    private var errorMessage: TextView? = null

    /**
     * Флаг, указывающий есть ли обязательный валидатор?
     */
    private var hasValidator = false

    fun getName(): TextView? {
        return name
    }

    fun setName(name: TextView?) {
        this.name = name
    }

    fun getValue(): CheckBox? {
        return value
    }

    fun setValue(value: CheckBox?) {
        this.value = value
    }

    fun getErrorMessage(): TextView? {
        return errorMessage
    }

    fun setErrorMessage(errorMessage: TextView?) {
        this.errorMessage = errorMessage
    }

    var listener: CheckBoxChangeListener? = null

    private fun initializeViews(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.form_rbi_checkbox, this)

        name = findViewById(R.id.rbiCheckboxName)

        value = findViewById(R.id.rbiCheckboxValue)
        // The lambda reads errorMessage when it runs, so it sees the assignment made a few lines
        // below. Unchecking never re-shows the error.
        value?.setOnCheckedChangeListener { _, cheked ->
            listener?.onChecked(getTag(R.id.tag_req_key).toString(), cheked)
            if (cheked) {
                errorMessage?.visibility = View.GONE
            }
        }

        errorMessage = findViewById(R.id.rbiCheckboxErrorMessage)
    }

    fun setField(field: Field) {
        setTag(R.id.tag_req_key, field.reqKey)
        // Only the exact string "true" checks the box. If this changes the state, the change
        // listener also fires, so with defValue "true" the listener gets onChecked twice.
        value?.isChecked = "true" == field.defValue
        listener?.onChecked(getTag(R.id.tag_req_key).toString(), "true" == field.defValue)
        name?.let { it.setSpannableText(field.name) }
        //valitadors
        val validators = field.validators
        if (validators != null) {
            // Each REQUIRED validator overwrites the message, so the last one wins. hasValidator
            // is never set back to false by a later setField call.
            for (validator in validators) {
                if (validator.type == Validator.ValidatorType.REQUIRED) {
                    hasValidator = true
                    if (errorMessage != null) {
                        errorMessage!!.text = validator.message
                    }
                }
            }
        }
    }

    /**
     * Returns true when no REQUIRED validator exists or the box is checked; otherwise it fails and
     * shows the error.
     */
    fun validate(): Boolean {
        if (!hasValidator) {
            return true
        }
        if (hasValidator) {
            // A missing checkbox counts as unchecked, so a required field then always fails
            // validation.
            val isChecked = value?.isChecked ?: false
            if (isChecked) {
                return true
            }
        }
        errorMessage?.visibility = View.VISIBLE
        return false
    }

    interface CheckBoxChangeListener {
        fun onChecked(tag: String, isChecked: Boolean)
    }

    init {
        initializeViews(context)
    }
}
