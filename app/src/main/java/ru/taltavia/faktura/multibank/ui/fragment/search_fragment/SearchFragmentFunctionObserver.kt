/*
 * Wraps a function taking any value as a LiveData Observer that passes each changed value to it,
 * and exposes that function as its FunctionAdapter delegate.
 */
package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SearchFragmentFunctionObserver(@JvmSuppressWildcards private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(t: Any?) =
        function(t)

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two such wrappers are equal when their delegates are equal, and hashCode uses the same
     * delegate, so the two agree.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    override fun hashCode(): Int =
        functionDelegate.hashCode()
}
