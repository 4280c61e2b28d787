/*
 * Wraps a lambda as a LiveData Observer that forwards each value to it. Equality and the hash code
 * follow the wrapped function, so two wrappers around the same lambda count as the same observer.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.pre_final_fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class PreFinalServiceListFragmentFunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun equals(other: kotlin.Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate()
        else
            false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?): Unit {
        function(value)
    }
}
