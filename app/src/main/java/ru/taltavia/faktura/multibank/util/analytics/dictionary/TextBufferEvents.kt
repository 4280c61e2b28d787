/*
 * Event names for closing dialogs that found a phone or PAN in the buffer.
 */
package ru.taltavia.faktura.multibank.util.analytics.dictionary

const val DIALOG_FOUND_PHONE_IN_BUFFER_CLOSE = "DialogfoundPhoneInBuffer_close"
const val DIALOG_FOUND_PAN_IN_BUFFER_CLOSE = "DialogfoundPanInBuffer_close"
