/*
 * Sealed set of outcomes for a frame-open request: Progress, an Error holding a
 * CustomRequestException, or Success with a URL and open mode.
 */
package ru.taltavia.faktura.multibank.network.frame_call_point

import ru.taltavia.faktura.network.exception.CustomRequestException

sealed class CallFramePointResult {
    object Progress : CallFramePointResult()

    class Error(val exception: CustomRequestException) : CallFramePointResult()

    class Success(
        val url: String,
        val openMode: String
    ) :
        CallFramePointResult()
}
