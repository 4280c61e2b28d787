/*
 * Pairs each call kind with its name string and a numeric log code.
 */
package ru.taltavia.faktura.multibank.model

enum class TypeCall(val type: String, val typeLog: Int) {
    INCOMING("INCOMING", 1),
    OUTGOING("OUTGOING", 2),
    MISSED("MISSED", 3),
    VOICMAIL("VOICMAIL", 4),
    REJECTED("REJECTED", 5),
}
