/*
 * Defines analytics event names that report where a suspect serviceId value was seen, such as form
 * loading, deep links, item clicks and found services.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

/**
 * Константы для отправки подозрения на значения serviceId
 */
const val SERVICE_ID_GET_FORM_FRAGMENT = "serviceId_getFormFragment"
const val SERVICE_ID_FORM_PARAMS_REQUEST = "serviceId_FormParamsRequest_null"
const val SERVICE_ID_DEEPLINK_UTILS = "serviceId_DeepLinkUtils"
const val SERVICE_ID_NEW_INSTANCE_FROM_SERVICE = "serviceId_newInstanceFromService"
const val SERVICE_ID_NEW_INSTANCE_FROM_SERVICE_2 = "serviceId_newInstanceFromService_2"
/**
 * A bare prefix; the other constants here spell out their full names rather than build them from
 * it.
 */
const val SERVICE_ID_PREFIX = "serviceId_"
const val SERVICE_ID_ON_CHILD_CLICK = "serviceId_onChildClick"
const val SERVICE_ID_SELECT_ITEM = "serviceId_selectItem"
const val SERVICE_ID_SBER_C2B = "serviceId_SBER_C2B"
const val SERVICE_ID_SBER_C2C = "serviceId_SBER_C2C"
const val SERVICE_ID_FOUND_SERVICES = "serviceId_foundServices"
const val SERVICE_ID_ONCLICK = "serviceId_onClick"
