/*
 * Enum with exactly two values, FROM_QR and FROM_ADDRESS.
 */
package ru.taltavia.faktura.multibank.model

        enum class RequestFromForm {
            FROM_QR,
            FROM_ADDRESS
        }
