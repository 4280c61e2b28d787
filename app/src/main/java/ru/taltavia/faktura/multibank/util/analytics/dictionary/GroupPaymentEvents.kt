/*
 * Defines the group-payment event keys as string constants and pairs each one with a readable
 * label in groupPaymentEventMap. Each constant's value is its own name in lower case, so a key can
 * be read straight off its name. The map uses these constants as keys instead of repeating the
 * literals, so changing a value in one place keeps the pairing intact. Adding an event needs both
 * a constant and a map entry, because a HashMap lookup of a key that was never added returns null.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val GROUP_PAYMENT_BUTTON_CLICKED = "group_payment_button_clicked"
const val NUMBER_OF_TEMPLATE_GROUPS = "number_of_template_groups"
const val GP_GROUP_SIZE = "gp_group_size"
const val CREATE_TEMPLATE_GROUP = "create_template_group"
const val GP_COUNT_SELECTED_SERVICES_IN_GROUP = "gp_count_selected_services_in_group"
const val DELETE_GROUP_AND_TEMPLATES = "delete_group_and_templates"
const val DELETE_ONLY_GROUP = "delete_only_group"
const val EDIT_GROUP_NAME = "edit_group_name"
const val EDIT_GROUP_COLOR = "edit_group_color"
const val EDIT_TEMPLATES_IN_GROUP = "edit_templates_in_group"
const val GP_TEMPLATE_VIEW_GROUP_OPEN = "gp_template_view_group_open"
const val GP_GET_TEMPLATE_GROUPS_ERROR = "gp_get_template_groups_error"
const val GP_TAP_SAVE_TEMPLATE = "gp_tap_save_template"
const val GP_OPEN_TEMPLATES_SCREEN = "gp_open_templates_screen"
const val GP_OPEN_GROUP_PAYMENT_SCREEN_BY_DL = "gp_open_group_payment_screen_by_dl"
const val GP_OPEN_GROUP_PAYMENT_SCREEN = "gp_open_group_payment_screen"
const val GP_TAP_BOTTOM_CREATE_GROUP_BTN = "gp_tap_bottom_create_group_btn"
const val GP_ADDRESS_TAP_CREATE_GROUP = "gp_address_tap_create_group"
const val GP_SEARCHING_BY_ADDRESS_COMPLETE = "gp_searching_by_address_complete"
const val GP_OPEN_SEARCH_SERVICES_BY_ADDRESS = "gp_open_search_services_by_address"
const val GP_ADDRESS_TAP_CREATE_TEMPLATE = "gp_address_tap_create_template"

/**
 * Holds one entry for each of the 21 constants above, and every label starts with the same prefix
 * and colon. hashMapOf keeps the last pair for a repeated key, so a duplicated constant would
 * replace the earlier label without any error. The val fixes only the reference, and the map's
 * contents stay mutable.
 */
val groupPaymentEventMap: HashMap<String, String> = hashMapOf(
    GP_GET_TEMPLATE_GROUPS_ERROR to "ГП:ошибка при получении групп",
    NUMBER_OF_TEMPLATE_GROUPS to "ГП:количество групп, которое есть у пользователя",
    CREATE_TEMPLATE_GROUP to "ГП:Создание группы шаблонов",
    DELETE_GROUP_AND_TEMPLATES to "ГП:Удаление группы вместе с шаблонами",
    DELETE_ONLY_GROUP to "ГП:Удаление только группы, шаблоны остаются",
    EDIT_GROUP_NAME to "ГП:Редактирование названия группы",
    EDIT_GROUP_COLOR to "ГП:Редактирование цвета группы",
    EDIT_TEMPLATES_IN_GROUP to "ГП:Редактирование состава шаблонов в группе",
    GROUP_PAYMENT_BUTTON_CLICKED to "ГП:Нажатие на кнопку \"Перейти к оплате\" в группе",
    GP_GROUP_SIZE to "ГП:Количетво шаблонов в группе ",
    GP_TEMPLATE_VIEW_GROUP_OPEN to "ГП:Получили и отобразили шаблоны на экране просмотра группы",
    GP_OPEN_SEARCH_SERVICES_BY_ADDRESS to "ГП:Открытие фрагмента с формой поиска по адресу",
    GP_SEARCHING_BY_ADDRESS_COMPLETE to "ГП:Получили ответ поиска по адресу",
    GP_ADDRESS_TAP_CREATE_GROUP to "ГП:Создание группы шаблонов из поиска по адресу",
    GP_TAP_BOTTOM_CREATE_GROUP_BTN to "ГП:Запрос на создание группы",
    GP_ADDRESS_TAP_CREATE_TEMPLATE to "ГП:Создание шаблона из поиска по адресу",
    GP_OPEN_GROUP_PAYMENT_SCREEN to "ГП:Открыли фрагмент с результатами поиска услуг по адресу ",
    GP_OPEN_GROUP_PAYMENT_SCREEN_BY_DL to "ГП:Открытие фрагмента поиска по адресу из deepLink",
    GP_OPEN_TEMPLATES_SCREEN to "ГП:Открытие фрагмента с шаблонами и группами",
    GP_TAP_SAVE_TEMPLATE to "ГП:Клик по кнопке \" Сохранить услуги\" на экране поиска услуг по адресу",
    GP_COUNT_SELECTED_SERVICES_IN_GROUP to "ГП:Нажатие на кнопку \"Перейти к оплате\" в группе и кол-во выбранных услуг"
)
