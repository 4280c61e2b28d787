/*
 * Reports the outcome of a runtime permission request to Analytics, one event per requested
 * permission. Each event carries the permission, whether it was granted and the requesting
 * fragment's name as nested bundles.
 */
package ru.taltavia.faktura.multibank.util.analytics

import android.content.pm.PackageManager
import android.os.Bundle

class PermissionAnalyticEvent {

    companion object {

        @JvmStatic
        fun sendPermissionEvent(permissions: Array<out String>, grantResults: IntArray, hostFragmentName: String) {
            // Indexes both arrays in parallel, so grantResults must be at least as long as
            // permissions or this throws.
            for (i in permissions.indices) {
                Analytics.sendAnalyticsEvent(
                    REQUEST_PERMISSIONS_EVENT,
                    createAnalyticsBundle(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED, hostFragmentName)
                )
            }
        }

        private fun createAnalyticsBundle(permission: String, hasGranted: Boolean, hostFragmentName: String): Bundle {
            val fragmentBundle = Bundle().apply {
                putString(HOST_FRAGMENT, hostFragmentName)
            }

            val bundleClickType = Bundle().apply {
                putBundle(getClickName(hasGranted), fragmentBundle)
            }

            // Example: a granted android.permission.CAMERA request from "Foo" yields
            // {android.permission.CAMERA: {positive_click: {host_fragment: Foo}}}.
            return Bundle().apply {
                putBundle(permission, bundleClickType)
            }
        }

        private fun getClickName(hasGranted: Boolean): String {
            return if (hasGranted) {
                POSITIVE_CLICK
            } else {
                NEGATIVE_CLICK
            }
        }

        private const val REQUEST_PERMISSIONS_EVENT = "request_permissions"
        private const val HOST_FRAGMENT = "host_fragment"

        private const val POSITIVE_CLICK = "positive_click"
        private const val NEGATIVE_CLICK = "negative_click"
    }
}
