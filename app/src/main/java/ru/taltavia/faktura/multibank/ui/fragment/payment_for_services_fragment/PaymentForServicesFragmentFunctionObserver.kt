/*
 * Wraps a one-argument function as a LiveData Observer and passes each changed value to it.
 * Equality and hash code come from the wrapped function, so two wrappers around the same function
 * compare equal.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class PaymentForServicesFragmentFunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {

    override fun onChanged(p0: T) {
        function.invoke(p0)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
