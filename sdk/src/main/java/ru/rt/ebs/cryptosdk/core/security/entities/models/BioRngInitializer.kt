/*
 * Functional interface with one method, so a lambda can serve as the RNG initialization hook.
 */
package ru.rt.ebs.cryptosdk.core.security.entities.models

public fun interface BioRngInitializer {
    public fun initializeBioRNG()
}
