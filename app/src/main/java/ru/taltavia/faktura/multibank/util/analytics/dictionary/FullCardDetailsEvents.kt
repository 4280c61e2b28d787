/*
 * String constants for analytics. Most are event keys whose value is the constant's name in
 * lowercase, while FROM_TEXT, FROM_IMAGE, SUCCESS and FAILURE hold short generic values.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val FULL_CARD_DETAILS_FROM_TEXT: String = "from_text"
const val FULL_CARD_DETAILS_FROM_IMAGE: String = "from_image"
const val FULL_CARD_DETAILS_FRAGMENT: String = "full_card_details_fragment"
const val FULL_CARD_DETAILS_CLICK: String = "full_card_details_click"
const val COPY_CARD_HOLDER_NAME_CLICK: String = "copy_card_holder_name_click"
const val COPY_CARD_DATE_CLICK: String = "copy_card_date_click"
const val FULL_CARD_DETAILS_SHOW_CVV_CLICK: String = "full_card_details_show_cvv_click"
const val COPY_CARD_CVV_CLICK: String = "copy_card_cvv_click"
/**
 * The String type is inferred here; a const val may hold only a primitive or a String.
 */
const val COPY_CARD_NUMBER_CLICK = "copy_card_number_click"
const val FULL_CARD_DETAILS_SUCCESS = "success"
const val FULL_CARD_DETAILS_FAILURE = "failure"
