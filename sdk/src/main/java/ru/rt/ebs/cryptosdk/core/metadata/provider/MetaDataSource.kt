/*
 * Contract for three things: exposing the device id, accepting location updates and producing a
 * MetaData snapshot on demand.
 */
package ru.rt.ebs.cryptosdk.core.metadata.provider

import android.location.Location
import ru.rt.ebs.cryptosdk.core.metadata.entities.MetaData

internal interface MetaDataSource {
    val deviceId: String

    fun updateLocation(location: Location?)
    suspend fun getMetaData(): MetaData
}
