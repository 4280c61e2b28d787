/*
 * Defines the analytics event keys for the EBS verification flow as string constants. A private
 * hash map pairs those keys with readable Russian labels, and every label starts with "ЕБС:". The
 * map is reached only through getEbsEventMap, so callers find a key's label by looking it up
 * there.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val EBS_CLICK_BECOME_CLIENT_ONLINE: String =
    "ebs_click_become_client_online"
const val EBS_CLICK_VERIFICATION_BUTTON: String =
    "ebs_click_verification_button"
const val EBS_GET_PERMISSIONS: String =
    "ebs_get_permissions"
const val EBS_START_VERIFICATION: String =
    "ebs_start_verification"
const val EBS_ERROR_TOKEN_AND_PARAMS: String =
    "ebs_error_token_and_params"
const val EBS_ERROR_ON_VERIFICATION: String =
    "ebs_error_on_verification"
const val EBS_ERROR_ON_QUESTIONNAIRE: String =
    "ebs_error_on_questionnaire"
const val EBS_SHOW_INSTRUCTION: String =
    "ebs_show_instruction"
const val EBS_STARTING_SCREEN_CLICK_BACK: String =
    "ebs_starting_screen_click_back"
/**
 * The emitted value contains "user", so it differs from the constant's name; searches of logged
 * events must use the value.
 */
const val EBS_CANCEL_VERIFICATION: String =
    "ebs_user_cancel_verification"
const val EBS_SHOW_QUESTIONNAIRE: String =
    "ebs_show_questionnaire"
const val EBS_VERIFICATION_SUCCESS_GO_TO_ASK: String =
    "ebs_verification_success_go_to_ask"
const val EBS_SHOW_SUCCESS_AFTER_QUESTIONNAIRE: String =
    "ebs_show_success_after_questionnaire"
const val EBS_VERIFICATION_SUCCESS: String =
    "ebs_verification_success"
const val EBS_CLICK_CHECKBOX: String =
    "ebs_click_checkbox"
const val EBS_CLICK_CONTINUE: String =
    "ebs_click_continue"
const val EBS_CLICK_CANCEL: String =
    "ebs_click_cancel"

/**
 * The map is keyed by the constants' values, not their names. A key with no entry makes get return
 * null, and a repeated key would keep only the later label.
 */
private val ebsEventMap = hashMapOf(
    EBS_CLICK_BECOME_CLIENT_ONLINE to "ЕБС:Нажатие на Стать клиентом онлайн",
    EBS_CLICK_VERIFICATION_BUTTON to "ЕБС:Клик на Начать на Стать клиентом онлайн",
    EBS_GET_PERMISSIONS to "ЕБС:После нажатия кнопки Начать запрашиваем разрешения",
    EBS_START_VERIFICATION to "ЕБС:После нажатия кнопки Начать стартуем верификацию",
    EBS_ERROR_TOKEN_AND_PARAMS to "ЕБС:Ошибка при получении инструкции для экрана Стать клиентом онлайн",
    EBS_SHOW_INSTRUCTION to "ЕБС:Инструкции были получены и показаны клиенты",
    EBS_STARTING_SCREEN_CLICK_BACK to "ЕБС:Клик на стрелку назад на Стать клиентом онлайн",
    EBS_ERROR_ON_VERIFICATION to "ЕБС:Ошибка после клика на кнопку Начать",
    EBS_ERROR_ON_QUESTIONNAIRE to "ЕБС:Ошибка при получении опросной формы",
    EBS_CANCEL_VERIFICATION to "ЕБС:Отмена верификации",
    EBS_VERIFICATION_SUCCESS_GO_TO_ASK to "ЕБС:Переход на экран-опросник",
    EBS_VERIFICATION_SUCCESS to "ЕБС:Верификация пройдена, пользователь идентифицирован",
    EBS_SHOW_SUCCESS_AFTER_QUESTIONNAIRE to "ЕБС:Сообщение об успехе после заполнения опросника",
    EBS_CLICK_CHECKBOX to "ЕБС:Пользователь кликнул чекбокс",
    EBS_CLICK_CONTINUE to "ЕБС:Пользователь кликнул Продолжить на экране",
    EBS_CLICK_CANCEL to "ЕБС:Пользователь кликнул Отменить на экране"
)

/**
 * Each call returns the same HashMap instance, with inferred type HashMap<String, String>, so a
 * change one caller makes is seen by all callers.
 */
fun getEbsEventMap() = ebsEventMap
