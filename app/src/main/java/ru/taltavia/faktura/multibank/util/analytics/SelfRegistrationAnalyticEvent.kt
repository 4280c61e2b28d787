/*
 * Sends one self_registration analytics event per registration attempt, with the outcome, the
 * registration type's analytic name and an optional error message nested as bundles. The outermost
 * key is success or failure.
 */
package ru.taltavia.faktura.multibank.util.analytics

import android.os.Bundle
import ru.taltavia.faktura.multibank.ui.fragment.registration_mode_fragment.RegistrationFormFragment

class SelfRegistrationAnalyticEvent {

    companion object {

        @JvmStatic
        fun sendEvent (registrationFormType: Int, isSuccess: Boolean, exceptionsMessage: String?) {
            val registrationTypeName = RegistrationFormFragment.RegistrationTypeMode.getAnalyticName(registrationFormType)

            Analytics.sendAnalyticsEvent(
                SELF_REGISTRATION_EVENT,
                createAnalyticsBundle(registrationTypeName, isSuccess, exceptionsMessage)
            )
        }

        private fun createAnalyticsBundle(registrationType: String, isSuccess: Boolean, exceptionsMessage: String?): Bundle {
            val fragmentBundle = Bundle().apply {
                // A null or empty message leaves this bundle empty, so the event records only the
                // outcome and the type.
                if (!exceptionsMessage.isNullOrEmpty()) {
                    putString(MESSAGE, exceptionsMessage)
                }
            }

            val bundleClickType = Bundle().apply {
                putBundle(registrationType, fragmentBundle)
            }

            // Example: a failed attempt with message "timeout" and type name "x" yields {failure:
            // {x: {message: timeout}}}.
            return Bundle().apply {
                putBundle(getClickName(isSuccess), bundleClickType)
            }
        }

        private fun getClickName(isSuccess: Boolean): String {
            return if (isSuccess) {
                SUCCESS
            } else {
                FAILURE
            }
        }

        private const val SELF_REGISTRATION_EVENT = "self_registration"
        private const val MESSAGE = "message"

        private const val SUCCESS = "success"
        private const val FAILURE = "failure"
    }
}
