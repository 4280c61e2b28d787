/*
 * Events the screen sends its presenter; Start alone begins verification.
 */
package ru.rt.ebs.cryptosdk.presentation.verification

import ru.rt.ebs.cryptosdk.entities.models.ViewEvent

internal sealed class VerificationEvent : ViewEvent {
    object Start : VerificationEvent()
}
