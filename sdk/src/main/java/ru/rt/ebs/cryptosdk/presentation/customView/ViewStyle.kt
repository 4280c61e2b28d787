/*
 * Lists two view styles: primary and error.
 */
package ru.rt.ebs.cryptosdk.presentation.customView

internal enum class ViewStyle {
    PRIMARY,
    ERROR
}
