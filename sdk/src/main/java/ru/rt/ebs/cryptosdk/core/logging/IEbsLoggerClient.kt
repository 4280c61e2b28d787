/*
 * EbsLogger asks getEventLoggerTypes on each event and calls the method for that type only when
 * the type is listed.
 */
package ru.rt.ebs.cryptosdk.core.logging

import java.util.EnumSet

/**
 * Внешний получатель логов SDK (регистрируется через EbsCryptoSdk.registerLogger).
 */
interface IEbsLoggerClient {
    fun getEventLoggerTypes(): EnumSet<EventLoggerType>
    fun info(tag: String, message: String)
    fun data(tag: String, text: String)
    fun warning(tag: String, message: String, throwable: Throwable?)
    fun error(tag: String, throwable: Throwable)
}
