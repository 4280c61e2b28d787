/*
 * String constants used as analytics event keys; every value starts with FCP_PREFIX, so a prefix
 * check on it matches all of them.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val FCP_CALL_POINT_DEPOSIT: String =
    "fcp_call_point_deposit"
const val FCP_CALL_POINT_CARD: String =
    "fcp_call_point_card"
const val FCP_CALL_POINT_ACC: String =
    "fcp_call_point_acc"
const val FCP_CALL_POINT_LOAN: String =
    "fcp_call_point_loan"
const val FCP_CLICK_POINT_DETAIL: String =
    "fcp_click_point_detail"
/**
 * The value says "call_point" where the name says CLICK_POINT, as with FCP_CLICK_POINT_PARTNERS,
 * so match these events by value.
 */
const val FCP_CLICK_POINT_PROFILE: String =
    "fcp_call_point_profile"
const val FCP_CLICK_POINT_PARTNERS: String =
    "fcp_call_point_partners"
const val FCP_PROFILE_EXCEPTION: String =
    "fcp_profile_exception"
const val FCP_PARTNERS_EXCEPTION: String =
    "fcp_partners_exception"
const val FCP_PREFIX: String =
    "fcp_"
