/*
 * Defines two login event keys, each value equal to its name in lower case.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val LOGIN_CLICK_FORGET_BUTTON = "login_click_forget_button"
const val LOGIN_ADD_DEVICE_ID = "login_add_device_id"
