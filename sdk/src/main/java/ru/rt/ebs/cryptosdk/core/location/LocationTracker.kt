/*
 * Feeds device location fixes from the Android LocationManager to one registered LocationCallback.
 * start checks location permissions, picks the GPS and network entries from the enabled providers,
 * sends each provider's last known fix to the listener, then subscribes a ListenerAdapter for live
 * updates. Updates flow from the adapter into this tracker's onLocationChanged and on to the
 * listener. setListener must come before start for the cached fixes to reach anyone. stop
 * unsubscribes, detaches the adapter and clears the listener, so setListener is needed again
 * before the next start.
 */
package ru.rt.ebs.cryptosdk.core.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import ru.rt.ebs.cryptosdk.core.common.entities.extensions.getLocationPermissions
import ru.rt.ebs.cryptosdk.core.common.entities.extensions.grantedAny
import ru.rt.ebs.cryptosdk.core.logging.EbsLogger

internal class LocationTracker(
    private val context: Context,
) : LocationSource, LocationCallback {

    private var listener: LocationCallback? = null
    /**
     * Created on the first subscription and reused while this tracker is active; stop drops it, so
     * the next start registers a fresh adapter.
     */
    private var listenerAdapter: ListenerAdapter? = null
    private var locationManager: LocationManager? = null

    // Флаг активности
    private var active: Boolean = false

    // Параметры получения координат
    private val minTime = 3000L
    /**
     * minTime is in milliseconds and minDistance in metres; both go straight to
     * requestLocationUpdates.
     */
    private val minDistance = 10.0f

    // Значение провайдера по умолчанию (провайдер не найден)
    private val emptyProvider = ""

    // Тег для обозначения в логах
    private val tag = "LOCATION"

    /**
     * If the lookup fails or returns something other than a LocationManager, locationManager stays
     * null and every manager call in this class is skipped through safe calls.
     */
    init {
        try {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        } catch (e: Exception) {
            EbsLogger.error(tag, e)
        }
    }

    override fun setListener(listener: LocationCallback) {
        this.listener = listener
    }

    /**
     * stop keeps locationManager, so a later start on this instance finds its providers again.
     */
    override fun stop() {
        try {
            listenerAdapter?.let { locationManager?.removeUpdates(it) }
        } catch (e: Exception) {
            EbsLogger.error(tag, e)
        }
        // The adapter is detached even if removeUpdates threw and the manager still holds it, so
        // any late callback is dropped.
        listenerAdapter?.detach()
        listenerAdapter = null
        listener = null
        active = false
    }

    override fun onLocationChanged(location: Location?) {
        listener?.onLocationChanged(location)
    }

    override fun start() {
        // Repeated start calls while active do nothing, so each activation holds at most one
        // subscription.
        if (active) return
        // Запрошены ли разрешения
        if (!context.getLocationPermissions().grantedAny()) {
            EbsLogger.info(tag, "Access location permissions denied")
            return
        }
        // Включаем режим определения местоположения
        active = true
        // Определяем доступные источники местоположения
        var providers = ProviderPair(emptyProvider, emptyProvider)
        // Only enabled providers are listed, and names other than GPS and network are ignored. A
        // failure here leaves both entries empty, so start ends with active reset to false.
        try {
            locationManager?.getProviders(true)?.forEach {
                when (it) {
                    LocationManager.GPS_PROVIDER -> providers.gps = it
                    LocationManager.NETWORK_PROVIDER -> providers.network = it
                }
            }
        } catch (e: Exception) {
            EbsLogger.warning(tag, e)
        }
        // Запрашиваем последнее местоположение на каждом источнике
        if (isProviderUsable(providers.network))
            loadLastKnownLocation(providers.network)
        if (isProviderUsable(providers.gps))
            loadLastKnownLocation(providers.gps)
        // Запрашиваем обновление местоположения если доступен хотя бы один источник
        if (isProviderUsable(providers.gps))
            requestUpdates(providers.gps, listenerAdapter ?: ListenerAdapter(this).also { listenerAdapter = it })
        else if (isProviderUsable(providers.network))
            requestUpdates(providers.network, listenerAdapter ?: ListenerAdapter(this).also { listenerAdapter = it })
        else
            active = false
    }

    /**
     * Доступен ли проверяемый провайдер
     * @param provider название провайдера
     */
    private fun isProviderUsable(provider: String?): Boolean {
        // A provider counts as usable only if it is non-null and not blank, which also rules out
        // the empty default.
        return !provider.isNullOrBlank() && provider != emptyProvider
    }

    /**
     * Установка последнего местоположения на основе [provider]
     * @param provider название провайдера
     */
    private fun loadLastKnownLocation(provider: String) {
        try {
            if (!isProviderUsable(provider)) return
            val location = locationManager?.getLastKnownLocation(provider)
            if (location != null)
                listener?.onLocationChanged(location)
        } catch (e: Exception) {
            EbsLogger.warning(tag, e)
        }
    }

    /**
     * Регистрация запроса обновления местоположения
     * @param provider именя провайдера обновления, который необходимо подписать на прослушивание
     * @param listenerAdapter Адаптер к LocationListener
     */
    private fun requestUpdates(provider: String, listenerAdapter: ListenerAdapter?) {
        try {
            if (!isProviderUsable(provider) || listenerAdapter == null) return
            locationManager?.requestLocationUpdates(provider, minTime, minDistance, listenerAdapter)
        } catch (e: Exception) {
            EbsLogger.warning(tag, e)
        }
    }

    private class ProviderPair(
        var gps: String,
        var network: String,
    )

    private class ListenerAdapter(
        private var listener: LocationCallback?,
    ) : LocationListener {

        fun detach() {
            listener = null
        }

        override fun onLocationChanged(location: Location) {
            listener?.onLocationChanged(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }
    }
}
