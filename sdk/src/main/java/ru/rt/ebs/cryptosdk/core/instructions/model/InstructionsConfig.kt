package ru.rt.ebs.cryptosdk.core.instructions.model

/**
 * Where the downloaded instructions handler is kept.
 */
internal data class InstructionsConfig(
    val filesDir: String,
    val instructionsFileName: String
)
