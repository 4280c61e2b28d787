/*
 * Tests whether a Token's value is blank, including whitespace-only values, and builds a Token
 * with an empty value.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.models

fun Token.isTokenBlank(): Boolean {
    return value.isBlank()
}

fun emptyToken(): Token {
    return Token(value = "")
}
