/*
 * Repository result: the resolved URL with open mode, or the ApiResponse for failures.
 */
package ru.taltavia.faktura.multibank.network.frame_call_point

import ru.taltavia.faktura.multibank.network.ApiResponse

sealed class FrameCallPointResponse {
    class BankApiUrlResponse(val url: String, val openMode: String) : FrameCallPointResponse()
    class FrameCallPointApiResponse(val response: ApiResponse<FrameApiTO>) : FrameCallPointResponse()
}
