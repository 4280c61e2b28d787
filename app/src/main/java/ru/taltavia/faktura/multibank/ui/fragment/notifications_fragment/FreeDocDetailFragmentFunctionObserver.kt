/*
 * Wraps a plain function as a LiveData Observer that passes each new value straight to it.
 * Equality and hash code follow the wrapped function through FunctionAdapter, so two wrappers of
 * the same function count as the same observer.
 */
package ru.taltavia.faktura.multibank.ui.fragment.notifications_fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class FreeDocDetailFragmentFunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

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

    override fun getFunctionDelegate(): Function<*> = function
}
