package ru.taltavia.faktura.multibank.api.datadroid.listener

import ru.taltavia.faktura.multibank.model.Card

/**
 * A screen that looks for one card among the user's accounts: [SearchCardInAccountsListener]
 * finds it by account number and the last four digits of its PAN.
 */
interface SearchCardHost {

    val accountNumber: String?

    val panTail: String?

    fun endSearchCard(selectCard: Card?)
}
