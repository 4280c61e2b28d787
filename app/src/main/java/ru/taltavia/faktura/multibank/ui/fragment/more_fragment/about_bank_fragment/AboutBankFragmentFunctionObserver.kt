/*
 * Wraps a one-argument Kotlin function as a LiveData observer, so that each value passed to
 * onChanged goes straight to that function. getFunctionDelegate exposes the same function, and
 * both equals and hashCode are built on it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.more_fragment.about_bank_fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData observer; equality follows the wrapped function.
internal class AboutBankFragmentFunctionObserver(
        private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Both interface checks are required because functionDelegate is only reachable through
        // FunctionAdapter, and any other type compares unequal.
        return if (other is Observer<*> && other is FunctionAdapter)
            functionDelegate == other.functionDelegate
        else
            false
    }

    /**
     * The hash comes from the same delegate that equals compares, so two wrappers that are equal
     * also hash the same.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }
}
