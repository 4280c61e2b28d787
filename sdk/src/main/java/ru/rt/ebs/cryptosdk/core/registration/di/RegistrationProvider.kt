/*
 * Creates a new TokenRepositoryImpl on each call. It talks to the key service through a
 * RegistrationApiClient on the given client and stores its ids in the given key storage.
 */
package ru.rt.ebs.cryptosdk.core.registration.di

import ru.rt.ebs.cryptosdk.core.network.entities.models.http.client.AdapterClient
import ru.rt.ebs.cryptosdk.core.registration.api.RegistrationApiClient
import ru.rt.ebs.cryptosdk.core.registration.tokens.TokenRepository
import ru.rt.ebs.cryptosdk.core.registration.tokens.TokenRepositoryImpl
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage

internal class RegistrationProvider {
    fun createTokenRepository(client: AdapterClient, keyStorage: IKeyStorage): TokenRepository =
        TokenRepositoryImpl(RegistrationApiClient(client), keyStorage)
}
