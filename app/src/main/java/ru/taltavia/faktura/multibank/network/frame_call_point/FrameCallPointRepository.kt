/*
 * Resolves the final bank URL in two requests: it fetches the frame data, checks the bank address,
 * then posts to that address with the token and returns the resulting URL plus the open mode.
 */
package ru.taltavia.faktura.multibank.network.frame_call_point

import javax.inject.Inject

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.network.ApiProvider
import ru.taltavia.faktura.multibank.network.ApiResponse
import ru.taltavia.faktura.multibank.util.getStringFromRemote

class FrameCallPointRepository @Inject
constructor(private val api: ApiFrameCallPoint) {

    suspend fun getBankUrl(parameters: Map<String, String>): FrameCallPointResponse {
        ApiProvider.setParameters(parameters)
        val resultResponse = api.getFrameCallPoint(parameters)
        // Any non-zero code is handed back wrapped, without reading the object.
        if (resultResponse.resultCode != 0) {
            return FrameCallPointResponse.FrameCallPointApiResponse(resultResponse)
        }
        val frameTo = resultResponse.getObject()
        // Only HTTP(S) bank addresses can be opened in a frame
        if (!frameTo.bankApi.startsWith("http")) {
            // A locally built response with code -101 reports that the address was refused.
            val result =
                ApiResponse<FrameApiTO>(getStringFromRemote(R.string.error_open_frame), -101)
            return FrameCallPointResponse.FrameCallPointApiResponse(result)
        }
        val urlResponse = api.getUrl(frameTo.bankApi, "Bearer ${frameTo.jwt}")

        return FrameCallPointResponse.BankApiUrlResponse(urlResponse.url, frameTo.openMode)
    }
}
