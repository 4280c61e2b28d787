package ru.rt.ebs.cryptosdk.core.initialization

/**
 * Keeps the flag showing whether the biometric random number generator has been initialized.
 */
interface BioRngStatus {

    /**
     * Stores the flag persistently, so it survives restarts.
     */
    fun setBioRngInitialized(initialized: Boolean)

    fun isBioRngInitialized(): Boolean

}
