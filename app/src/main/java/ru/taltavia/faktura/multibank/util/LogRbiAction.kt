/*
 * Sends verification progress messages through ApiProvider's rbiLogAction call. sendAction starts
 * a coroutine in the caller's scope and builds the common request parameters. It adds the message
 * with the device's Android ID, the application code, and the optional action type and flow ID,
 * then makes the call. Any exception is printed and swallowed.
 */
package ru.taltavia.faktura.multibank.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.taltavia.faktura.multibank.network.ApiProvider

class LogRbiAction {

    companion object {

        const val START_VERIFICATION = "Start verification"
        const val SUCCESS_INIT_SDK = "Success initialization SDK"
        const val ERROR_INIT_OR_START_VERIFICATION = "Outside SDK. Error init or start verification. Exception: "
        const val ERROR_INCORRECT_PARAMETERS_OR_LAUNCHER = "Error: incorrect parameters or launcher"
        const val VERIFICATION_SUCCESS = "Inside SDK. Verification successful. cookieVrf is received."
        const val VERIFICATION_ERROR = "Inside SDK. Verification error. Exception: "
        const val VERIFICATION_CANCELED = "Inside SDK. Verification canceled."

        private const val ERP_ACTION_TYPE = "actionType"
        const val ERP_START_VERIFICATION = "start_verification"

        /**
         * Returns at once without waiting for the request, and failures never reach the caller.
         */
        fun sendAction(scope: CoroutineScope, actionMessage: String, erpActionType: String? = null, logFlowId: String = "") {
            scope.launch {
                try {

                    val params = ApiProvider.generateCommonInfo()

                    // For START_VERIFICATION and Android ID abc this reads "Start
                    // verification.AndroidId=abc."
                    params["requestInfo"] = "$actionMessage.AndroidId=${SystemInformation.getDeviceAndroidId(FakturaApp.getContext())}."

                    params["applicationCode"] = FakturaApp.applicationCode

                    if (erpActionType != null) {
                        params[ERP_ACTION_TYPE] = erpActionType
                    }
                    // The default empty flow ID leaves this parameter out of the request.
                    if (logFlowId.isNotEmpty()) {
                        params[IdentifierForLogs.IDENTIFIER_PARAMETER_NAME] = logFlowId
                    }

                    ApiProvider.get(params).rbiLogAction(params)

                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }
}
