/*
 * Routes the EBS crypto SDK's log events to FakturaLog at debug level. Every tag is prefixed with
 * "EBS_SDK: ".
 */
package ru.taltavia.faktura.multibank.util.rbiUtils

import java.util.EnumSet

import ru.taltavia.faktura.utils.FakturaLog
import ru.rt.ebs.cryptosdk.core.logging.EventLoggerType
import ru.rt.ebs.cryptosdk.core.logging.IEbsLoggerClient

class RbiCustomLogger : IEbsLoggerClient {

    /**
     * Subscribes to all four event types that this class handles.
     */
    override fun getEventLoggerTypes(): EnumSet<EventLoggerType> {
        return EnumSet.of(
            EventLoggerType.INFO,
            EventLoggerType.DATA,
            EventLoggerType.WARNING,
            EventLoggerType.ERROR
        )
    }

    override fun info(tag: String, message: String) {
        // For example, tag "Net" is logged as "EBS_SDK: Net".
        FakturaLog.d("$RBI_TAG: $tag", message)
    }

    override fun data(tag: String, text: String) {
        FakturaLog.d("$RBI_TAG: $tag", text)
    }

    override fun warning(tag: String, message: String, throwable: Throwable?) {
        // The throwable is not logged, only the message.
        FakturaLog.d("$RBI_TAG: $tag", message)
    }

    override fun error(tag: String, throwable: Throwable) {
        // Only the throwable's message is logged, and that message may be null.
        FakturaLog.d("$RBI_TAG: $tag", throwable.message)
    }

    companion object {
        private const val RBI_TAG = "EBS_SDK"
    }
}
