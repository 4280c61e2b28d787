/*
 * Registers one activity-result slot per launcher, under a key unique within its registry, and
 * starts the verification activity through it. The result itself is ignored: whenever the activity
 * returns, the callback passes the stored listener to onResult.
 */
package ru.rt.ebs.cryptosdk.navigation.models

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicInteger
import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.IVerificationListener
import ru.rt.ebs.cryptosdk.presentation.verification.EbsVerificationActivity

/**
 * Starts the verification's activity through the app's activity result registry; when the
 * activity ends, onResult hands the verification's result to the listener.
 */
class VerificationLauncher internal constructor(
    registry: ActivityResultRegistry,
    lifecycleOwner: LifecycleOwner,
    private val listener: IVerificationListener,
    private val onResult: (IVerificationListener) -> Unit
) {
    /**
     * Registering with a lifecycle owner must happen before that owner reaches STARTED, so
     * launchers must be created early.
     */
    private val launcher: ActivityResultLauncher<Intent> = registry.register(
        KEY + nextIndex(registry),
        lifecycleOwner,
        ActivityResultContracts.StartActivityForResult()
    ) { onResult(listener) }

    internal fun launch(context: Context) {
        launcher.launch(Intent(context, EbsVerificationActivity::class.java))
    }

    private companion object {
        const val KEY = "ru.rt.ebs.cryptosdk.verification#"
        private val counters = WeakHashMap<ActivityResultRegistry, AtomicInteger>()

        /**
         * Counts start at 1 per registry, giving keys ending #1, #2 and so on; the weak map drops
         * a counter once its registry is collected, and the lock guards the map itself.
         */
        private fun nextIndex(registry: ActivityResultRegistry): Int = synchronized(counters) {
            counters.getOrPut(registry) { AtomicInteger() }.incrementAndGet()
        }
    }
}
