/*
 * Open base that keeps the given Exception as its cause, so subclasses share one catchable type.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment.full_card_details.exception

open class CamRsException(e: Exception) : Exception(e)
