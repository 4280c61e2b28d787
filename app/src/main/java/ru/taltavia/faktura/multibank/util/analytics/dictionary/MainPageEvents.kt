/*
 * Defines main-page event keys. Only some of them carry the mp_ prefix, and CLICK_ADD_NEW_DEPOSIT
 * breaks the lower-case pattern.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

/**
 * The prefixed constants spell the prefix out literally, so changing it leaves them unchanged. For
 * example, MP_PREFIX plus get_unread_info_error equals MP_GET_UNREAD_INFO_ERROR.
 */
const val MP_PREFIX = "mp_"

const val MP_FINANCES_BLOCK_TITLE = "mp_finances_block_title"
const val MP_FINANCES_HEADER_ALL = "mp_finances_header_all"
const val MP_TRANSFERS_AND_PAYMENTS_BLOCK_TITLE = "mp_transfers_and_payments_block_title"
const val MP_TRANSFERS_AND_PAYMENTS_HEADER_ALL = "mp_transfers_and_payments_header_all"
const val CLICK_ADD_NEW_PRODUCT = "click_add_new_product"
const val CLICK_ADD_NEW_PRODUCT_DEFAULT = "click_add_new_product_default"
const val CLICK_FINANCE_PRODUCT = "click_finance_product"
const val IN_FINANCE_ADD_NEW_PRODUCT = "in_finance_add_new_product"
const val CLICK_ADD_NEW_PRODUCT_UNDER_FINANCE = "click_add_new_product_under_finance"
const val MP_GET_UNREAD_INFO_ERROR = "mp_get_unread_info_error"
const val TAP_ON_ZERO_STORY = "tap_on_zero_story"
const val TAP_ON_NEW_PRODUCT_STORY = "tap_on_new_product_story"

const val CLICK_ADD_NEW_DEPOSIT = "DepositOnMain_Click"
