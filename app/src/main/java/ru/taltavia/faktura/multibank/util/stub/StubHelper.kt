/*
 * Both entry points have empty bodies, so calling them, from Kotlin or Java, changes no state.
 */
package ru.taltavia.faktura.multibank.util.stub

import ru.taltavia.faktura.multibank.util.stub.interceptor.MainInterceptor

object StubHelper {

    @JvmStatic
    fun initMainInterceptor() {
    }

    @JvmStatic
    fun addStubRequest(
            lastSection: String,
            mockResponseJSONFileName: String,
            type: MainInterceptor.RequestType? = null) {
    }
}
