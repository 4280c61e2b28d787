/*
 * Screen-specific effect that enables or disables the primary button.
 */
package ru.rt.ebs.cryptosdk.videoflow

sealed class ViewEffect : ru.rt.ebs.cryptosdk.entities.models.ViewEffect {

    data class MakeButtonEnabledOrDisabledEffect(
        val isEnabled: Boolean
    ) : ViewEffect()
}
