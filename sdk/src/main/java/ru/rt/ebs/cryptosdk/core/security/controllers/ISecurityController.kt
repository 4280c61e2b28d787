package ru.rt.ebs.cryptosdk.core.security.controllers

import android.content.Context
import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.security.entities.models.ITLSFactory
import ru.rt.ebs.cryptosdk.core.security.entities.models.TLSOptions

/**
 * Security of the SDK: crypto environment, licence, root check, bio RNG and TLS.
 */
interface ISecurityController {
    val tlsFactory: ITLSFactory

    /** Remembers the context and licence of this initialization and prepares TLS from the options. */
    fun initialize(context: Context, license: Token, tlsOptions: TLSOptions)

    /** Checks before a verification starts; throws a SecurityEbsException when one fails. */
    suspend fun verify()

    fun initializeBioRng()

    fun release()
}
