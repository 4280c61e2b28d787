/*
 * Combo-box form field whose choice is made in a separate search screen. setField picks the
 * initial item from the default value. A click opens SearchItemFragment, which gets a reference to
 * this control so it can pass the choice back through setSelectedItem.
 */
package ru.taltavia.faktura.multibank.model.forms

import android.content.Context
import android.view.View
import ru.taltavia.faktura.multibank.api.datadroid.request.ServiceRequest
import ru.taltavia.faktura.multibank.ui.adapter.ComboboxAdapter
import ru.taltavia.faktura.multibank.ui.fragment.SearchItemFragment
import ru.taltavia.faktura.multibank.ui.fragment.ServicePaymentFragment
import java.util.ArrayList

/**
 * Тип поля Combo Box с возможностью поиска
 */
class SearchComboBoxControl : SearchItemControl {

    /**
     * The target fragment and request code are this control's fragment and view id. The host
     * fragment's innerClick does the navigation.
     */
    override fun onClick(view: View) {
        val fragment = SearchItemFragment.newInstance(
            type,
            label,
            hintBtn?.tag?.toString()
        )
        fragment.setTargetFragment(this.fragment, id)
        fragment.setSearchComboBoxControl(this)
        this.fragment.innerClick(fragment)
    }


    /**
     * Список значения
     */
    var items: ArrayList<SelectItem>? = null

    /**
     * Введенное значение в режиме редактирования
     */
    var searchValue = ""
    var isSearchNow = false

    constructor(context: Context) : super(context)

    /**
     * The default matches either an item's name or its id. Every match calls updateValue, so with
     * duplicates the last match wins. This runs before super.setField.
     */
    override fun setField(field: Field) {
        items = field.values as ArrayList<SelectItem>?
        defValue = field.defValue
        if (defValue != null && defValue!!.length > 0 && items != null) {
            for (item in items!!) {
                if (item.name.equals(defValue) || item.id.equals(defValue)) {
                    updateValue(item)
                }
            }
        }
        super.setField(field)
    }

    /**
     * If there is no error, string concatenation yields "null".
     */
    val errorValidatorText: String
        get() = "" + inputLayout.error

    fun setSelectedItem(item: ComboboxAdapter.IItem) {
        this.item = item
    }

    /**
     * While a search is in progress this returns the typed text, not the id of the selected item.
     */
    override fun getValue(): String? {
        return if (isSearchNow) {
            searchValue
        } else item?.getId()
    }

    /**
     * The host fragment must be a ServicePaymentFragment, otherwise the cast throws.
     */
    val changeEventRequest: ServiceRequest?
        get() = (fragment as ServicePaymentFragment).getChangeEventRequest(reqKey)

    fun onChageEvent() {
        (fragment as ServicePaymentFragment).onChangeEvent(reqKey, isOnChangeEvent)
    }
}
