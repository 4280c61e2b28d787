package ru.rt.ebs.cryptosdk.core.initialization.controllers

/**
 * Keeps this installation registered with the key service.
 */
internal interface IInitializationController {
    /** Registers once (RegUnit), initializes the bio RNG once, then reports the registration (UpdateRegStatus). */
    suspend fun updateRegistration()
}
