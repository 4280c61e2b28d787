package ru.rt.ebs.cryptosdk.core.network.entities.models

/**
 * Names a base address (or header value) that a client built by newCall(label) resolves its
 * fixed endpoints against.
 */
interface RequestLabel

/** Key service (registration). */
object KpmApiHost : RequestLabel

/** Instructions service. */
object InstructionsApiHost : RequestLabel

object AuthHeader : RequestLabel

object ContentTypeHeader : RequestLabel

object AcceptHeader : RequestLabel

/** Adapter of the verification session (its address comes with the verification request). */
object AdapterCallCreator : RequestLabel

/** Calls with absolute addresses only. */
object DynamicCallCreator : RequestLabel

/** Labels of the consumer's API (its address comes with the verification request). */
object ConsumerNetworkKeys {
    val consumer: RequestLabel = object : RequestLabel {
        override fun toString() = "ConsumerNetworkKeys.consumer"
    }
}

/**
 * Marker of a configuration that runs without GOST TLS; CommonModule refuses such configs.
 */
interface NoGOST
