/*
 * Names three template kinds as enum constants, one of them UNKNOWN.
 */
package ru.taltavia.faktura.multibank.model

enum class TemplateTypeSample {
    C2C_EXT,
    PHONE_TRANSFER,
    UNKNOWN
}
