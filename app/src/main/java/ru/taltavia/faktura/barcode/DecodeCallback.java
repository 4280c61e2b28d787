package ru.taltavia.faktura.barcode;

/** Receives what a code scanner read. */
public interface DecodeCallback {

    /** A code was read; called once for each code found. */
    void onDecoded(String result);

    /** Reading failed; the message may be empty. */
    void onError(String message);
}
