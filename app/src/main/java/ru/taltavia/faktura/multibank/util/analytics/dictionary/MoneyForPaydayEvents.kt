/*
 * Defines a remote error key and keys for the stranaexp flow, from the story tap through payment
 * and the success screen to the webview.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val MONEY_FOR_PAYDAY_REMOTE_ERROR = "money_for_payday_remote_error"

const val STRANAEXP_CLICK_IN_STORY = "stranaexp_click_in_story"
const val STRANAEXP_OPEN_PAYMENT_SCREEN = "stranaexp_open_payment_screen"
const val STRANAEXP_GO_TO_PAYMENT_SCREEN = "stranaexp_go_to_payment_screen"
/**
 * Unlike the values around it, this one keeps camelCase after the prefix, so it is not its
 * lower-cased name.
 */
const val STRANAEXP_CONFIRM_DIALOG = "stranaexp_confirmDialog"
const val STRANAEXP_CLICK_TO_PAY = "stranaexp_click_to_pay"
const val STRANAEXP_SUCCESS_SCREEN = "stranaexp_success_screen"
const val STRANAEXP_OPEN_WEBVIEW = "stranaexp_open_webview"
const val STRANAEXP_CLICK_GO_TO_WEBVIEW = "stranaexp_click_go_to_webview"
