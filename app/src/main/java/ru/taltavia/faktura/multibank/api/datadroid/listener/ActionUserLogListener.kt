/*
 * Retries a user-action log request when it fails. Each connection error or custom error sends the
 * same request again through the host fragment, with this listener attached. There are at most
 * three extra attempts, and a successful result is ignored.
 */
package ru.taltavia.faktura.multibank.api.datadroid.listener

import android.os.Bundle

import ru.taltavia.faktura.multibank.api.datadroid.request.ActionUserLogRequest
import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment
import ru.taltavia.faktura.network.exception.CustomRequestException
import ru.taltavia.faktura.network.request.Request

class ActionUserLogListener(
    val dataDroidFragment: DataDroidFragment, val actionUserLogRequest: ActionUserLogRequest
) : NotVisibleRequestListener() {

    private var repeatCount = 0
    private val MAX_COUNT_REPEAT_REQUEST = 3

    override fun setBundle(resultData: Bundle?) {

    }

    override fun onRequestConnectionError(request: Request?, message: String?) {
        super.onRequestConnectionError(request, message)
        repeatRequest()
    }

    override fun onRequestCustomError(request: Request?, ex: CustomRequestException?) {
        super.onRequestCustomError(request, ex)
        repeatRequest()
    }

    private fun repeatRequest() {
        // The pre-increment makes the first failure send attempt 1. When the third resend fails,
        // repeatCount becomes 4 and no more requests are sent.
        if (++repeatCount <= MAX_COUNT_REPEAT_REQUEST) {
            dataDroidFragment.sendRequest(
                actionUserLogRequest.addListener(this),
                false
            )
        }
    }
}
