/*
 * Defines permission groups for location, photo, video and phone state, and checks each group
 * against a context. Each check yields name-to-granted pairs, which grantedAll, grantedAny and
 * toNotGrantedString then summarise.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

fun createPermissionListForLocation() = listOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION,
)

fun createPermissionListForPhotoRecording() = listOf(
    Manifest.permission.CAMERA
)

fun createPermissionListForVideoRecording() = listOf(
    Manifest.permission.CAMERA,
    Manifest.permission.RECORD_AUDIO
)

fun createPermissionListForPhoneState() = listOf(
    Manifest.permission.READ_PHONE_STATE,
)

fun Context.getPhoneStatePermissions() = checkPermissions(permissions = createPermissionListForPhoneState())

fun Context.getLocationPermissions() = checkPermissions(permissions = createPermissionListForLocation())

fun Context.getPhotoRecordingPermissions() = checkPermissions(permissions = createPermissionListForPhotoRecording())

fun Context.getVideoRecordingPermissions() = checkPermissions(permissions = createPermissionListForVideoRecording())

/**
 * Keeps the input order, and each pair is true only if the permission is granted at the moment of
 * the call.
 */
fun Context.checkPermissions(permissions: List<String>) = permissions.map { permission ->
    permission to (ActivityCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED)
}

/**
 * An empty list counts as all granted, while grantedAny returns false for it.
 */
fun List<Pair<String, Boolean>>.grantedAll() = all { it.second }

fun List<Pair<String, Boolean>>.grantedAny() = any { it.second }

/**
 * Joins denied names with ", ". For example, with CAMERA granted and RECORD_AUDIO denied, the
 * result is just the RECORD_AUDIO name.
 */
fun List<Pair<String, Boolean>>.toNotGrantedString() = filter { !it.second }.joinToString(transform = { it.first })
