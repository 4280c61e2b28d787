/*
 * Pairs a verification scheme with design options; the Builder only accepts an FZ115 scheme and
 * falls back to the SDK's own theme when designOptions is never called.
 */
package ru.rt.ebs.cryptosdk.entities.models

import ru.rt.ebs.cryptosdk.core.verificationFlow.entities.models.VerificationRequestScheme

/**
 * A verification by 115-FZ: its scheme and how its screens look.
 */
class FZ115VerificationRequest private constructor(
    val verificationRequestScheme: VerificationRequestScheme,
    val designOptions: DesignOptions,
) {
    class Builder(private val verificationScheme: VerificationRequestScheme.FZ115) {
        private var designOptions: DesignOptions = DefaultDesignOptions

        fun designOptions(options: DesignOptions): Builder = apply { designOptions = options }

        fun build(): FZ115VerificationRequest = FZ115VerificationRequest(verificationScheme, designOptions)
    }
}
