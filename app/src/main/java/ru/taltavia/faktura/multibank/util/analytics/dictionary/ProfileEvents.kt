/*
 * Defines analytics event names for profile screen actions, such as opening settings,
 * subscriptions or the about screen, starting a new application and exiting; each is a
 * compile-time string constant.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val CLICK_APPLICATIONS_AND_MESSAGES = "click_applications_and_messages"
const val CLICK_NEW_APPLICATION = "makeNewApplication"
const val CLICK_GOSUSLUGI = "gosuslugi"
const val PROFILE_SCREEN_SETTINGS = "profile_screen_settings"
const val PROFILE_SCREEN_SUBSCRIPTIONS = "profile_screen_subscriptions"
const val PROFILE_SCREEN_ABOUT_APP = "profile_screen_aboutApp"
const val PROFILE_EXIT = "profile_screen_exit"
const val PROFILE_SCREEN_SELF_ENTREPRENEUR = "profile_screen_selfEntrepreneur"
const val PROFILE_SCREEN_PENSIONER = "profile_screen_pensioner"
const val PROFILE_SCREEN_DOC_SIGN = "profile_screen_docSign"
