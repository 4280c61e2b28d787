/*
 * Throwable for NFC read failures, optionally wrapping the underlying cause.
 */
package ru.taltavia.faktura.multibank.util.nfc

class NfcScannerException(message: String, exception: Throwable?) : Throwable(message, exception)
