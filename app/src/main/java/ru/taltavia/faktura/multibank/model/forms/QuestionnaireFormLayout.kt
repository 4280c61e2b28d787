/*
 * Builds a questionnaire form from Field descriptions, turning checkbox fields into
 * RbiCheckBoxControl and memo fields into RbiTextBoxControl, optionally under a RbiHeaderView
 * title. Checkboxes that carry validators are kept in a list so validateForm can check them
 * together.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class QuestionnaireFormLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val validateFields: MutableList<RbiCheckBoxControl> = ArrayList()
    /**
     * This is read when each checkbox is created, so it must be set before addViews; checkboxes
     * added earlier keep the old value.
     */
    var listener: RbiCheckBoxControl.CheckBoxChangeListener? = null

    fun addViews(fields: List<Field>?) {
        fields?.forEach { field ->
            createAndAddView(field)
        }
    }

    fun addHeader(titleName: String) {
        val headerView = RbiHeaderView(context).apply {
            setTitleName(titleName)
        }
        addView(headerView, LayoutParams.MATCH_PARENT)
    }

    fun addViewsWithHeader(headerName: String, fields: List<Field>?) {
        // A null or empty list adds neither a header nor any fields.
        if (fields.isNullOrEmpty()) return
        addHeader(headerName)
        addViews(fields)
    }

    private fun createAndAddView(field: Field) {
        var view: View? = null
        when (field.input) {
            Field.Input.CHECKBOX -> {
                view = RbiCheckBoxControl(context).apply {
                    listener = this@QuestionnaireFormLayout.listener
                    setField(field)

                    val validators = field.validators
                    if (!validators.isNullOrEmpty()) {
                        validateFields.add(this)
                    }
                }
            }
            Field.Input.MEMO -> {
                view = RbiTextBoxControl(context).apply {
                    setField(field)
                }
            }
            else -> {}
        }
        // An input type other than checkbox or memo leaves view null, and nothing is added for
        // it.
        view?.let { addView(it, LayoutParams.MATCH_PARENT) }
    }

    fun validateForm(): Boolean {
        return if (validateFields.isEmpty()) true
        else validateFields.map { it.validate() }.all { it }
    }
}
