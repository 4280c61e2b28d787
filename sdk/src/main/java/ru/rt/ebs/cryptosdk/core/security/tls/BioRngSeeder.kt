package ru.rt.ebs.cryptosdk.core.security.tls

import java.security.SecureRandom
import ru.rt.ebs.cryptosdk.core.security.entities.models.BioRngInitializer

/**
 * Seeds the random number generator of the GOST crypto provider; fails when the provider has none.
 */
internal class BioRngSeeder : BioRngInitializer {
    override fun initializeBioRNG() {
        val random = SecureRandom.getInstance("CPRandom", "JCSP")
        random.setSeed(SecureRandom().generateSeed(SEED_SIZE))
        random.nextBytes(ByteArray(SEED_SIZE))
    }

    private companion object {
        const val SEED_SIZE = 32
    }
}
