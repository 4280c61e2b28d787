/*
 * Defines permission dialog event keys whose values start with click_ instead of the USER_ in
 * their names.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val USER_CLICK_ALLOW_PERMISSION = "click_allow_permission"
const val USER_CLICK_FORBID_PERMISSION = "click_forbid_permission"
const val USER_CANCEL_PERMISSION = "click_cancel_permission"
