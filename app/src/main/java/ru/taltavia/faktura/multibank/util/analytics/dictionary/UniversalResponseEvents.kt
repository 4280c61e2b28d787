/*
 * Analytics event names for the universalResponse error dialog.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

/**
 * Константы для аналитики ошибки universalResponse
 */
const val UR_PREFIX = "ur_"
/**
 * Compile-time concatenation, so this is ur_dialog_show.
 */
const val UR_DIALOG_SHOW = "${UR_PREFIX}dialog_show"
const val UR_CLICK_CANCEL = "${UR_PREFIX}click_cancel"
const val UR_CLICK = "${UR_PREFIX}click"
