package ru.rt.ebs.cryptosdk.core.logging

/**
 * Перечисление типов логируемых событий
 */
enum class EventLoggerType {
    /**
     * Order matters to any code relying on ordinal or comparing entries.
     */
    INFO, DATA, WARNING, ERROR
}
