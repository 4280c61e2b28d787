package ru.taltavia.faktura.multibank.ext

import com.google.custom.patched.json.Gson
import com.google.custom.patched.json.JsonObject

/**
 * Adds the property only when it has a name and a value; an empty string counts as no value.
 */
fun JsonObject.addValidProperty(name: String?, value: String?) {
    if (!name.isNullOrEmpty() && !value.isNullOrEmpty()) {
        addProperty(name, value)
    }
}

fun JsonObject.addValidProperty(name: String?, value: Boolean?) {
    if (!name.isNullOrEmpty() && value != null) {
        addProperty(name, value)
    }
}

fun JsonObject.addValidProperty(name: String?, value: Number?) {
    if (!name.isNullOrEmpty() && value != null) {
        addProperty(name, value)
    }
}

/**
 * Adds the list as a JSON array when it has entries.
 */
fun JsonObject.addValidListString(name: String?, list: List<String>?, gson: Gson) {
    if (!name.isNullOrEmpty() && !list.isNullOrEmpty()) {
        add(name, gson.toJsonTree(list))
    }
}
