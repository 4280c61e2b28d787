/*
 * Subclass of CamRsException with no added members; it only passes the wrapped cause upward.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.exception

class CreateEphemeralPublicKeyException(e: Exception) : CamRsException(e) {
}
