/*
 * Adapts a Kotlin function into an androidx Observer so that two wrappers of the same function
 * compare as equal.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.template_groop_view_fragment

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as a LiveData observer; equality follows the wrapped function
internal class TemplateGroupViewFragmentFunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter)
            /**
             * Matches any Observer that also exposes a function delegate, not only instances of
             * this class.
             */
            getFunctionDelegate() == other.getFunctionDelegate()
        else false

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Hashes the same delegate that equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Each emitted value goes straight to the wrapped function.
     */
    override fun onChanged(value: T) = function.invoke(value)
}
