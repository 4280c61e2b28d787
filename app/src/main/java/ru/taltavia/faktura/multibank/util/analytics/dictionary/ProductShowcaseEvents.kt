/*
 * Holds the analytics event name for choosing a card.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val CHOOSE_CARD_CLICK = "choose_card_click"
