/*
 * Defines analytics event names for push handling: whether a symmetric key was right, wrong or of
 * bad length, push receipt, acceptance on later attempts, and acceptance or decryption errors.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val SYMM_KEY_RIGHT = "symm_key_right"
const val SYMM_KEY_WRONG = "symm_key_wrong"
const val SYMM_KEY_LENGHT = "symm_key_lenght"
const val PUSH_RECEIVED = "push_received"
const val PUSH_ACCEPTED_SECOND_ATTEMPT = "push_accepted_second_attempt"
const val PUSH_ACCEPTED_THIRD_ATTEMPT = "push_accepted_third_attempt"
const val PUSH_ACCEPTED_ERROR = "push_accepted_error"
const val PUSH_ACCEPTED_ERROR_SECOND = "push_accepted_error_second_attempt"
const val PUSH_ACCEPTED_ERROR_THIRD = "push_accepted_error_third_attempt"
const val PUSH_DECRYPT_ERROR = "push_decrypt_error"
