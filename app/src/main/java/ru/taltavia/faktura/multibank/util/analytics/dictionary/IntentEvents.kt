/*
 * Defines event keys for entering the app from a shortcut, push, URL or tel link, with each value
 * being its name in lower case. None of these keys has a label map.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val GO_TO_DEEP_LINK_FROM_SHORTCUT = "go_to_deep_link_from_shortcut"
const val GO_TO_DEEP_LINK_FROM_PUSH = "go_to_deep_link_from_push"
const val GO_TO_DEEP_LINK_FROM_URL = "go_to_deep_link_from_url"
const val GO_TO_PHONE_TRANSFER_FROM_TEL  = "go_to_phone_transfer_from_tel"
const val GO_TO_NOTIFICATION_FROM_PUSH = "go_to_notification_from_push"
const val GO_TO_NOTIFICATION_FROM_PUSH_ERROR = "go_to_notification_from_push_error"
const val GO_TO_CHAT_FROM_PUSH = "go_to_chat_from_push"
