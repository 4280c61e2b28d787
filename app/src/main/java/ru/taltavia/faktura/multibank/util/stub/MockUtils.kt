/*
 * Reads JSON mock files from the app's raw resources by name, using the context from FakturaApp,
 * and returns them as text or as Gson-parsed objects. A name is resolved to a resource id first;
 * an unknown name gives id 0, and opening id 0 throws Resources.NotFoundException, which the
 * public helpers catch. For a missing resource the default is an analytics event plus a short
 * toast. A caller of the generic loader can pass its own callback instead.
 */
package ru.taltavia.faktura.multibank.util.stub

import android.content.res.Resources
import android.widget.Toast

import com.google.gson.Gson

import org.json.JSONObject

import ru.taltavia.faktura.multibank.util.FakturaApp
import ru.taltavia.faktura.multibank.util.analytics.Analytics

/**
 * Returns null whenever the resource is missing. JSON syntax errors and a "response" envelope
 * without an "object" inside still propagate, because only NotFoundException is caught.
 */
fun <T> getMockAnswerIfItExistOrMakeSomethingIfNot(rawResourceName: String
                                                               , clazz: Class<T>
                                                               , somethingIfResourceNotExist: ((String) -> Unit)? =null): T? {
    // An unknown name yields 0 here, and the throw then comes from the read inside
    // getMockAnswerObject.
    val answerResourceName = getResourcesIdentifier(rawResourceName)
    try {
        return getMockAnswerObject(answerResourceName, clazz)
    } catch (e: Resources.NotFoundException) {
        if (somethingIfResourceNotExist == null) {
            logNotFoundException(rawResourceName)
        } else {
            // The callback gets the raw name and replaces the default logging and toast.
            somethingIfResourceNotExist.invoke(rawResourceName)
        }
    }
    return null
}

private fun <T> getMockAnswerObject(answerResourceName: Int, clazz: Class<T>): T {
    val response = getAnswerJsonAsString(answerResourceName)
    val responseJson = JSONObject(response)
    // For {"response":{"object":{"id":1}}} only {"id":1} goes to Gson. A document without a
    // "response" key is parsed whole. If "response" is not an object or lacks "object", the !!
    // throws NullPointerException.
    val answer: T = if (responseJson.has("response")) {
        val responseJsonObject = responseJson.optJSONObject("response")
        val objectAnswerJsonObject = responseJsonObject!!.optJSONObject("object")!!
        val gson = Gson()
        gson.fromJson(objectAnswerJsonObject.toString(), clazz)
    } else {
        val gson = Gson()
        gson.fromJson(responseJson.toString(), clazz)
    }
    return answer
}

@Deprecated("here only for DataDroidFragment")
fun getAnswerJsonAsString(rawResourceName: String): String {
    val answerResourceID = getResourcesIdentifier(rawResourceName)
    return getAnswerJsonAsString(answerResourceID)
}

/**
 * Returns "" for a missing resource, so callers get an empty body rather than an exception.
 */
fun getSafeAnswerJsonAsString(rawResourceName: String): String {
    var answerResourceID = 0
    try {
        answerResourceID = getResourcesIdentifier(rawResourceName)
        // An unknown name stops here with id 0 and returns "" without the analytics event or
        // toast; only a NotFoundException from a nonzero id is logged.
        if (answerResourceID != 0) {
            return getAnswerJsonAsString(answerResourceID)
        }
    } catch (e: Resources.NotFoundException) {
        logNotFoundException(rawResourceName)
    }
    return ""
}

private fun getAnswerJsonAsString(answerResourceID: Int): String {
    var answer = ""
    val res = FakturaApp.getContext().resources
    val inputStream = res.openRawResource(answerResourceID)

    // Reads the whole resource as UTF-8 text, and use closes the reader and stream even if reading
    // fails.
    answer = inputStream.bufferedReader().use { it.readText() }

    return answer
}

private fun logNotFoundException(rawResourceName: String) {
    Analytics.logEventWithInfo("debug_res", rawResourceName)
    Toast.makeText(FakturaApp.getContext(), "Не поддерживается в этой схеме приложения", Toast.LENGTH_SHORT).show()
}

private fun getResourcesIdentifier(rawResourceName: String): Int {
    // Gives 0 when no raw resource has this name in the app's package.
    return FakturaApp.getContext().resources.getIdentifier(rawResourceName, "raw", FakturaApp.getContext().packageName)
}
