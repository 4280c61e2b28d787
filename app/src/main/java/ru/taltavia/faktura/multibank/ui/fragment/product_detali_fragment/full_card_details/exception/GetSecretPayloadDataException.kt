/*
 * Same shape as its sibling: wraps the cause, so a catch of CamRsException handles it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.exception

class GetSecretPayloadDataException(e: Exception) : CamRsException(e) {
}
