/*
 * Checks whether Google Play services are available and fetches the Firebase push token; register
 * blocks on the token task, so callers must run it off the main thread.
 */
package ru.taltavia.faktura.pushservices

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId

class RegisterHelper {

    /**
     * Tasks.await wraps a failed task in ExecutionException and throws InterruptedException if the
     * wait is interrupted.
     */
    @Throws(Exception::class)
    fun register(): String? {
        val tokenTask = FirebaseInstanceId.getInstance().instanceId

        val firebaseTokenResult = Tasks.await(tokenTask)

        return firebaseTokenResult?.token
    }

    fun checkPushServicesAvailable(context: Context): Boolean {
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(context)

        return result == ConnectionResult.SUCCESS

    }

    fun checkPlayServices(activity: Activity, playServicesResolutionRequest: Int): CheckResultWithDialog {
        val googleApi = GoogleApiAvailability.getInstance()

        val result = googleApi.isGooglePlayServicesAvailable(activity)

        if (result != ConnectionResult.SUCCESS) {
            // The dialog is null when the user cannot resolve the error; the request code comes
            // back to the activity's onActivityResult.
            val dialog = if (googleApi.isUserResolvableError(result)) {
                googleApi.getErrorDialog(activity, result, playServicesResolutionRequest)
            } else {
                null
            }

            return CheckResultWithDialog(false, dialog, null, false)
        }

        return CheckResultWithDialog(true, null, null, false)
    }

    fun checkSystemForPush(context: Context) {
    }
}
