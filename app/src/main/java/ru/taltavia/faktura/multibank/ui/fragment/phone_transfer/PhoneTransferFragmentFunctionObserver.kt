package ru.taltavia.faktura.multibank.ui.fragment.phone_transfer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer wrapping a Kotlin function; instances are equal when they wrap the same function.
internal class PhoneTransferFragmentFunctionObserver<T : Any?>(private val function: (T?) -> Unit) : Observer<T?>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality goes by the wrapped function, so observing or removing with a new wrapper around
     * the same function matches the earlier one.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is FunctionAdapter &&
            this.functionDelegate == other.functionDelegate

    /**
     * Hashes the delegate to stay consistent with equals.
     */
    override fun hashCode() = this.functionDelegate.hashCode()
}
