/*
 * Holds ContinueRequest, the one event the success screen sends.
 */
package ru.rt.ebs.cryptosdk.success

import ru.rt.ebs.cryptosdk.entities.models.ViewEvent

sealed class SuccessState : ViewEvent {
    public object ContinueRequest : SuccessState()
}
