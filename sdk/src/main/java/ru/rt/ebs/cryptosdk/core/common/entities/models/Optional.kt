/*
 * Wraps a nullable value so callers can test for presence and then read it as non-null.
 */
package ru.rt.ebs.cryptosdk.core.common.entities.models

data class Optional<T>(
    private val value: T?,
) {
    /**
     * Precondition: hasValue() is true; on an empty Optional the !! throws NullPointerException.
     */
    fun extractValue(): T {
        return value!!
    }

    fun hasValue(): Boolean {
        return value != null
    }

    fun isNone(): Boolean {
        return value == null
    }

    companion object {
        /**
         * none() and empty() both build Optional(null), and as data class instances they compare
         * equal.
         */
        fun <T> none(): Optional<T> = Optional(null)
        fun <T> empty(): Optional<T> = Optional(null)
    }
}
