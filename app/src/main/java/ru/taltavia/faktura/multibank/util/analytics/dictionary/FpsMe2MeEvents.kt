/*
 * String constants used as analytics event keys; each value is exactly its constant's name in
 * lowercase, so a logged key maps straight back to its constant.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val FPS_SETTINGS_CLICK: String = "fps_settings_click"
const val FPS_ME2ME_SETTINGS_FRAGMENT: String = "fps_me2me_settings_fragment"
const val FPS_ME2ME_SETTINGS_CLICK_TO_CHOOSE_BANK: String =
    "fps_me2me_settings_click_to_choose_bank"
const val FPS_ME2ME_SETTINGS_CLICK_TO_CHOOSE_ACCOUNT: String =
    "fps_me2me_settings_click_to_choose_account"
const val FPS_ME2ME_SETTINGS_CHOOSE_BANK: String =
    "fps_me2me_settings_choose_bank"
const val FPS_ME2ME_SETTINGS_CHOOSE_ACCOUNT: String =
    "fps_me2me_settings_choose_account"
const val FPS_ME2ME_SETTINGS_CLOSE_CHOOSE_BANK: String =
    "fps_me2me_settings_close_choose_bank"
const val FPS_ME2ME_SETTINGS_SAVE: String =
    "fps_me2me_settings_save"
