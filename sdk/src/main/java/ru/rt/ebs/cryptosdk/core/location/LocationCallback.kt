package ru.rt.ebs.cryptosdk.core.location

import android.location.Location

/**
 * Location may be null; LocationTracker forwards whatever it receives without filtering.
 */
internal fun interface LocationCallback {

    /**
     * Вызывается при изменении местоположения
     * @param location [Location]
     */
    fun onLocationChanged(location: Location?)
}
