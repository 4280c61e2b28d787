package ru.rt.ebs.cryptosdk.processing

import ru.rt.ebs.cryptosdk.entities.models.ViewState2

/**
 * The processing screen's only state; it carries no data.
 */
object ProcessingIdleState : ViewState2
