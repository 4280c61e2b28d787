/*
 * Holds ProcessRequest, the one event the processing screen sends.
 */
package ru.rt.ebs.cryptosdk.processing

import ru.rt.ebs.cryptosdk.entities.models.ViewEvent

sealed class ProcessingState : ViewEvent {
    object ProcessRequest: ProcessingState()
}
