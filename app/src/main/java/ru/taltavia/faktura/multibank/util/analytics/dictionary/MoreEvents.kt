/*
 * Defines event keys for the More screen: selecting its three tabs, entering the screen, and
 * clicks on phone, map, rates, partner offers and ATMs. Each value is its name in lower case.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val MORE_SELECT_ABOUT_BANK_TAB = "more_select_about_bank_tab"
const val MORE_SELECT_PARTNERS_TAB = "more_select_partners_tab"
const val MORE_SELECT_INFO_TAB = "more_select_info_tab"
const val MORE_LOGIN_TO_THE_SCREEN = "more_login_to_the_screen"
const val MORE_ON_PHONE_CLICK = "more_on_phone_click"
const val MORE_ON_MAP_CLICK = "more_on_map_click"
const val MORE_ON_RATE_ALL_CLICK = "more_on_rate_all_click"
const val MORE_ON_PARTNER_DISCOUNTS_BY_CARD_CLICK = "more_on_partner_discounts_by_card_click"
const val MORE_ON_PARTNER_CASHBACK_CLICK = "more_on_partner_cashback_click"
const val MORE_ON_MORE_ATM_CLICK = "more_on_more_atm_click"
