/*
 * Adapts a fragment, a denied-text value and an optional callback to PermissionUtils.Host for the
 * record-audio permission.
 */
package ru.taltavia.faktura.multibank.util.permissions

import android.Manifest
import androidx.fragment.app.Fragment

class RecordAudioPermissionHost(private val fragment: Fragment, private val deniedText: Int, private var onGranted: (() -> Unit)? = null) : PermissionUtils.Host {

    override fun getDeniedText() = deniedText

    /**
     * With no callback, this does nothing.
     */
    override fun action() {
        onGranted?.invoke()
    }

    override fun getFragment() = fragment

    override fun getPermission() = Manifest.permission.RECORD_AUDIO

}
