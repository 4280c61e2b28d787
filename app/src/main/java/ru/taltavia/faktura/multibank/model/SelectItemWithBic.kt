/*
 * SelectItem subclass that adds a bic string. parse builds one from a JSONObject by copying the
 * id, name and bic keys.
 */
package ru.taltavia.faktura.multibank.model

import org.json.JSONObject

import ru.taltavia.faktura.multibank.api.datadroid.handler.JsonParser
import ru.taltavia.faktura.multibank.model.forms.SelectItem

class SelectItemWithBic : SelectItem() {

    /**
     * Declared lateinit, so reading bic before parse or another assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bic: String

    companion object {
        @JvmStatic
        fun parse(input: JSONObject): SelectItemWithBic {
            val item = SelectItemWithBic()
            item.id = JsonParser.getNullableString(input, "id")
            item.name = JsonParser.getNullableString(input, "name")
            item.bic = JsonParser.getNullableString(input, "bic")
            return item
        }
    }
}
