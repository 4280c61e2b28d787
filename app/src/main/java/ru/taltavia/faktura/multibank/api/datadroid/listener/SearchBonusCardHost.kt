package ru.taltavia.faktura.multibank.api.datadroid.listener

import ru.taltavia.faktura.multibank.model.Card

/**
 * A screen that needs the user's card whose bonus categories can be chosen.
 */
interface SearchBonusCardHost {

    fun endSearchCard(selectCard: Card?)
}
