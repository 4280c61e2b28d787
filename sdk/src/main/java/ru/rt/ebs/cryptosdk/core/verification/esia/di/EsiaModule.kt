/*
 * Stateless factory: each call returns a new EsiaController for the given allowed hosts.
 */
package ru.rt.ebs.cryptosdk.core.verification.esia.di

import ru.rt.ebs.cryptosdk.core.verification.esia.controllers.EsiaController
import ru.rt.ebs.cryptosdk.core.verification.esia.controllers.IEsiaController

internal class EsiaModule {
    fun createEsiaController(allowedRedirectHosts: Set<String>): IEsiaController = EsiaController(allowedRedirectHosts)
}
