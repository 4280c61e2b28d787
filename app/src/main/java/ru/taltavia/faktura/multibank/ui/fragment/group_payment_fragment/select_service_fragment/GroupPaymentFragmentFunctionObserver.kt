/*
 * Wraps a (T) -> Unit lambda as an Observer whose onChanged passes each value straight to that
 * lambda.
 */
package ru.taltavia.faktura.multibank.ui.fragment.group_payment_fragment.select_service_fragment

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to the Observer interface; equality follows the wrapped function.
internal class GroupPaymentFragmentFunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    /**
     * Only an object that is both an Observer and a FunctionAdapter can match, so two wrappers of
     * one lambda compare equal and hashCode stays consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
