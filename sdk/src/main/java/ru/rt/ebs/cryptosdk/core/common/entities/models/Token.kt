package ru.rt.ebs.cryptosdk.core.common.entities.models

/**
 * Строковый токен (JWT, идентификаторы сессий и т.п.).
 */
data class Token(val value: String) {
    override fun toString(): String = value
}
