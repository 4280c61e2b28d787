/*
 * Wraps a Kotlin lambda as a LiveData Observer that forwards each change to it. Equality and hash
 * code come from the wrapped function through FunctionAdapter, so two wrappers around the same
 * lambda count as the same observer.
 */
package ru.taltavia.faktura.multibank.ui.fragment.product_detali_fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CardDetailFragmentFunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
