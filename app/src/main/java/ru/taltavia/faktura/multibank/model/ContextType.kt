/*
 * Lists four context kinds, with no data or behaviour attached.
 */
package ru.taltavia.faktura.multibank.model

enum class ContextType {
    CARD_REPLENISH,
    CURRENCY_EXCHANGE,
    EXCHANGE_VIA_PARTNER,
    STRANA_EXPRESS_DEBT
}
