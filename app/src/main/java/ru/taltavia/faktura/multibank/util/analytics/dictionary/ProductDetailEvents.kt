/*
 * Defines card and account wrong-situation click keys and gives each a label in
 * productDetailEventMap.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val CARD_CLICK_WRONG_SITUATION = "card_click_wrong_situation"
const val ACCOUNT_CLICK_WRONG_SITUATION = "account_click_wrong_situation"

/**
 * Both constants above have an entry, so a lookup of either one returns a non-null label.
 */
val productDetailEventMap: HashMap<String, String> = hashMapOf(
    CARD_CLICK_WRONG_SITUATION to "Выход с детального экрана при клике на карту",
    ACCOUNT_CLICK_WRONG_SITUATION to "Выход с детального экрана при клике на счет"
)
