/*
 * Analytics event names for showing, acting on and closing the update-application screen.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val SCREEN_UPDATE_APPLICATION = "screen_update_application"
const val CLICK_GO_TO_MARKET = "click_go_to_market"
const val CLICK_CLOSE_UPDATE_APP_SCREEN = "click_close_update_app_screen"
