/*
 * Holds a process-wide registry of mocks, each keyed by the last URL path section it answers. Each
 * mock goes to one of two consumers: the shared OldTypeRequestInterceptor for legacy Request
 * objects, or a set that OkHttp interceptors are built from. Order matters: handleRetrofitRequest
 * adds interceptors only for mocks registered before it runs on a builder. Mocks added later do
 * not reach a client already built from that builder. Copy-on-write sets let registration and
 * iteration happen on different threads.
 */
package ru.taltavia.faktura.multibank.util.stub.interceptor

import java.util.concurrent.CopyOnWriteArraySet

import okhttp3.OkHttpClient

import ru.taltavia.faktura.network.request.Request

object MainInterceptor {

    private const val OLD_REQUEST_MARK = "request"
    private val oldTypeInterceptor = OldTypeRequestInterceptor()

    private val retrofitRequestsSet = CopyOnWriteArraySet<MockRequest>()

    /**
     * Returns this, so registrations can be chained.
     */
    fun addRequest(
            lastSection: String,
            mockResponseJSONFileName: String,
            type: RequestType? = null): MainInterceptor {
        val request = MockRequest(lastSection, mockResponseJSONFileName)
        when (type) {
            RequestType.RETROFIT -> {
                addToRetrofit(request)
            }
            RequestType.OLD -> {
                addToOldType(request)
            }
            else -> {
                // without an explicit type, file names containing the old-request mark go to the old interceptor
                if (mockResponseJSONFileName.contains(OLD_REQUEST_MARK)) {
                    addToOldType(request)
                } else {
                    addToRetrofit(request)
                }
            }
        }
        return this
    }

    private fun addToOldType(mockRequest: MockRequest) {
        oldTypeInterceptor.addMockRequest(mockRequest)
    }

    private fun addToRetrofit(mockRequest: MockRequest) {
        // Equality ignores the file name, so add alone would keep the older entry; removing first
        // makes the newest file win, e.g. ("login","a") then ("login","b") leaves only b.
        retrofitRequestsSet.remove(mockRequest)
        retrofitRequestsSet.add(mockRequest)
    }

    fun handleOldTypeRequest(request: Request?, skipRequestListener: OldTypeRequestInterceptor.SkipRequestListener) {
        oldTypeInterceptor.handleRequest(request, skipRequestListener)
    }

    fun handleRetrofitRequest(okhttpBuilder: OkHttpClient.Builder) {
        // One interceptor per mock; each answers only its own section and passes other requests on
        // down the chain.
        retrofitRequestsSet.forEach { request ->
            okhttpBuilder.addInterceptor(RetrofitMockInterceptor(request.lastSectionName, request.mockResponseJSONFileName))
        }
    }

    enum class RequestType {
        RETROFIT,
        OLD
    }
}
