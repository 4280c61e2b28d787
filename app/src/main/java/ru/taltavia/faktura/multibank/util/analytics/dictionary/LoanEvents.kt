/*
 * Defines loan-detail event keys and loanDetailEventMap, which gives eleven of the fourteen keys a
 * second name. LOAN_DETAIL_OPEN_SCREEN, LOAN_DETAIL_CLICK_INFO_ICON and LOAN_DETAIL_CLICK_SUBMIT
 * have no entry, so looking any of them up returns null.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val LOAN_DETAIL_OPEN_SCREEN = "loan_detail_open_screen"
/**
 * The value contains a finances word that the name lacks, so it cannot be rebuilt from the
 * constant name.
 */
const val LOAN_DETAIL_SELECT_LOAN_FROM_LIST = "loan_detail_select_loan_from_finances_list"

const val LOAN_DETAIL_CLICK_INFO_ICON = "loan_detail_click_info_icon"
const val LOAN_DETAIL_CLICK_PAY_BUTTON = "loan_detail_click_pay_button"
const val LOAN_DETAIL_CLICK_EARLY_REPAYMENT = "loan_detail_click_early_repayment"
const val LOAN_DETAIL_CLICK_PAY_ANOTHER_BANK = "loan_detail_click_pay_another_bank"

const val LOAN_DETAIL_CLICK_SCHEDULE = "loan_detail_click_schedule"
const val LOAN_DETAIL_CLICK_INFO = "loan_detail_click_info"
const val LOAN_DETAIL_CLICK_TERMS = "loan_detail_click_terms"
const val LOAN_DETAIL_CLICK_DETAILS = "loan_detail_click_details"

const val LOAN_DETAIL_CLICK_RENAME = "loan_detail_click_rename"
const val LOAN_DETAIL_CLICK_CHANGE_VISIBILITY = "loan_detail_click_change_visibility"

const val LOAN_DETAIL_CLICK_SUBMIT_APPLICATION = "loan_detail_click_submit_application"

const val LOAN_DETAIL_CLICK_SUBMIT = "loan_detail_click_submit"

/**
 * The values take two forms: the first eight are snake_case names unrelated to their keys, and the
 * last three are labels sharing a prefix. LOAN_DETAIL_CLICK_SUBMIT_APPLICATION and
 * LOAN_DETAIL_CLICK_SUBMIT are distinct keys, and only the first is mapped.
 */
val loanDetailEventMap: HashMap<String, String> = hashMapOf(
    LOAN_DETAIL_SELECT_LOAN_FROM_LIST to "all_product_open_credit",
    LOAN_DETAIL_CLICK_PAY_BUTTON to "credit_screen_pay",
    LOAN_DETAIL_CLICK_EARLY_REPAYMENT to "credit_screen_early_repayment",
    LOAN_DETAIL_CLICK_PAY_ANOTHER_BANK to "credit_screen_another_bank",
    LOAN_DETAIL_CLICK_SCHEDULE to "credit_screen_schedule",
    LOAN_DETAIL_CLICK_INFO to "credit_screen_information",
    LOAN_DETAIL_CLICK_TERMS to "credit_screen_terms",
    LOAN_DETAIL_CLICK_DETAILS to "credit_screen_details",
    LOAN_DETAIL_CLICK_RENAME to "ДЭК:клик по Переименовать",
    LOAN_DETAIL_CLICK_CHANGE_VISIBILITY to "ДЭК:клик по Изменить видимость",
    LOAN_DETAIL_CLICK_SUBMIT_APPLICATION to "ДЭК:клик по Оформить заявление"
)
