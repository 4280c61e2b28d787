/*
 * Forwards SDK log events to one registered client and drops each event whose type the client does
 * not list. With no client set, every call does nothing.
 */
package ru.rt.ebs.cryptosdk.core.logging

/**
 * Логгер SDK: передаёт события зарегистрированному клиенту, если тот принимает их тип.
 */
object EbsLogger {
    private const val TAG = "EbsCryptoSdk"

    /**
     * Volatile, so a client set on one thread is seen by logging on other threads.
     */
    @Volatile
    var client: IEbsLoggerClient? = null

    /**
     * Reads the client's type set again on each event.
     */
    private fun accepts(type: EventLoggerType): IEbsLoggerClient? =
        client?.takeIf { type in it.getEventLoggerTypes() }

    fun info(tag: String, message: String) {
        accepts(EventLoggerType.INFO)?.info(tag, message)
    }

    fun data(tag: String, text: String) {
        accepts(EventLoggerType.DATA)?.data(tag, text)
    }

    fun warning(message: String) = warning(TAG, message, null)

    /**
     * A throwable with a null message is logged under its class name.
     */
    fun warning(throwable: Throwable) = warning(TAG, throwable.message ?: throwable.javaClass.name, throwable)

    fun warning(tag: String, throwable: Throwable) = warning(tag, throwable.message ?: throwable.javaClass.name, throwable)

    fun warning(tag: String, message: String, throwable: Throwable?) {
        accepts(EventLoggerType.WARNING)?.warning(tag, message, throwable)
    }

    fun error(throwable: Throwable) = error(TAG, throwable)

    fun error(tag: String, throwable: Throwable) {
        accepts(EventLoggerType.ERROR)?.error(tag, throwable)
    }
}
