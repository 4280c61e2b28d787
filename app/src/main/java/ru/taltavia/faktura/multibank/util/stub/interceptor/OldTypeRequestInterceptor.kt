/*
 * Answers legacy Request objects from raw JSON mocks instead of the network. handleRequest takes
 * the text after the last "/" of the request URL and looks for a registered mock with that
 * section. On the first match it parses the mock through the request's own parse and hands the
 * result to the request's listener. With no match it hands the request back through
 * SkipRequestListener, so the caller sends it as usual.
 */
package ru.taltavia.faktura.multibank.util.stub.interceptor

import java.util.concurrent.CopyOnWriteArraySet

import ru.taltavia.faktura.multibank.api.datadroid.listener.FragmentListener
import ru.taltavia.faktura.multibank.util.stub.getSafeAnswerJsonAsString
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request
import ru.taltavia.faktura.utils.FakturaLog

class OldTypeRequestInterceptor {

    private val mockRequestsSet = CopyOnWriteArraySet<MockRequest>()

    fun addMockRequest(request: MockRequest): OldTypeRequestInterceptor {
        // Remove before add replaces an existing mock for the same section with the new file.
        mockRequestsSet.remove(request)
        mockRequestsSet.add(request)
        return this
    }

    fun handleRequest(request: Request?, skipRequestListener: SkipRequestListener) {
        for (mockRequest in mockRequestsSet) {
            // For ".../api/getAccounts" the key is "getAccounts". A null request or URL never
            // matches and ends in continueRequest(null).
            if (request?.url?.substringAfterLast("/") == mockRequest.lastSectionName) {
                // A missing resource yields "", which is still passed to parse.
                val jsonAnswer = getSafeAnswerJsonAsString(mockRequest.mockResponseJSONFileName)
                try {
                    val bundle = request!!.parse(jsonAnswer)
                    val listener = request.listener
                    // A FragmentListener receives the bundle through setBundle instead of
                    // onRequestFinished.
                    if (listener is FragmentListener<*>) {
                        listener.setBundle(bundle)
                    } else {
                        listener?.onRequestFinished(request, bundle)
                    }
                } catch (e: CustomRequestException) {
                    val listener = request!!.listener
                    listener?.onRequestCustomError(request, e)
                } catch (e: Exception) {
                    FakturaLog.d("mock", "OldTypeRequestInterceptor handleRequest exception $e")
                }
                // A matched request is consumed even if parsing failed, so continueRequest is
                // never called for it.
                return
            }
        }
        skipRequestListener.continueRequest(request)
    }

    interface SkipRequestListener {
        fun continueRequest(request: Request?)
    }
}
