package ru.rt.ebs.cryptosdk.core.instructions.controllers

/**
 * Instructions (the HTML handler of the liveness actions) kept up to date with the service.
 */
internal interface IInstructionsController {
    /** Downloads the instructions when the service has another version or none is stored; checks its hash. */
    suspend fun updateInstructionsMetadata()

    /** The stored instructions handler. */
    suspend fun getInstructionsHandler(): String
}
