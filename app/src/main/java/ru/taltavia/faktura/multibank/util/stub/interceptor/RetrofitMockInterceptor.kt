/*
 * OkHttp interceptor that answers one URL section with a canned 200 JSON response read from a raw
 * resource. It lets every other request through to the network. It acts only while
 * FeatureToggleHelper.isInterceptorOn is true. Several instances can be chained, one per mock,
 * each checking only its own section.
 */
package ru.taltavia.faktura.multibank.util.stub.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody

import ru.taltavia.faktura.multibank.ui.feature_toggle.FeatureToggleHelper
import ru.taltavia.faktura.multibank.util.stub.getSafeAnswerJsonAsString

class RetrofitMockInterceptor(
        private val lastSectionName: String,
        private val mockResponseJSONFileName: String) : Interceptor {

    /**
     * Sections listed here always go to the network, even if a mock is registered for them.
     */
    private val exceptionsRequests = setOf("actionUserLog")

    override fun intercept(chain: Interceptor.Chain): Response {

        if (FeatureToggleHelper.isInterceptorOn)
            chain.request().run {
                // The full URL text keeps its query string, so ".../accounts?id=1" gives
                // "accounts?id=1" and does not match "accounts".
                val urlLastSection = url.toString().substringAfterLast("/")

                if (checkRequest(urlLastSection)) {
                    return if (urlLastSection == lastSectionName) {
                        val jsonAnswer = getSafeAnswerJsonAsString(mockResponseJSONFileName)

                        // The response never reaches the server. A missing resource still yields
                        // code 200, with an empty body and message.
                        return Response.Builder()
                                .code(200)
                                .protocol(okhttp3.Protocol.HTTP_2)
                                .message(jsonAnswer)
                                .request(chain.request())
                                .body(ResponseBody.create(
                                        "application/json; charset=utf-8".toMediaTypeOrNull(), jsonAnswer.toByteArray()))
                                .addHeader("content-type", ContentTypes.APPLICATION_URLENCODED.type)
                                .build()
                    } else chain.proceed(chain.request())
                }
            }
        // Reached when the toggle is off or the section is excluded.
        return chain.proceed(chain.request())
    }

    private fun checkRequest(urlLastSection: String) : Boolean {
        // Returns false on the first excluded section, and true when none match.
        exceptionsRequests.forEach {
            if (urlLastSection == it) {
                return false
            }
        }
        return true
    }
}
