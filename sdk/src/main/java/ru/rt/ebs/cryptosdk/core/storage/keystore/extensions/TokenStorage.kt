/*
 * Saves and loads a Token as its plain string value under a key.
 */
package ru.rt.ebs.cryptosdk.core.storage.keystore.extensions

import ru.rt.ebs.cryptosdk.core.common.entities.models.Token
import ru.rt.ebs.cryptosdk.core.storage.keystore.IKeyStorage

fun IKeyStorage.saveToken(
    key: String,
    item: Token,
): IKeyStorage {
    // Returns what putString returns, so saves can be chained.
    return putString(key, item.value)
}

fun IKeyStorage.loadToken(key: String): Token {
    return Token(loadString(key))
}
