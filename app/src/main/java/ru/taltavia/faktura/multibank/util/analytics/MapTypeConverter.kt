/*
 * Lets Room store UserAction's string map as one JSON text column by converting it with Gson in
 * both directions; a null map is written as an empty string.
 */
package ru.taltavia.faktura.multibank.util.analytics

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object MapTypeConverter {

    @TypeConverter
    @JvmStatic
    fun stringToMap(value: String): Map<String, String> {
        return Gson().fromJson(value,  object : TypeToken<Map<String, String>>() {}.type)
    }

    @TypeConverter
    @JvmStatic
    fun mapToString(value: Map<String, String>?): String {
        if (value == null) return ""

        return Gson().toJson(value)
    }

}
