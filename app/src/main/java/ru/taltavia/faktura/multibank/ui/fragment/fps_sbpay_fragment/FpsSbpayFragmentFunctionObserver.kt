/*
 * Adapts a Kotlin function to a LiveData Observer whose equality and hash come from the wrapped
 * function, so two adapters around the same function instance compare equal and removeObserver can
 * find an observer registered through another adapter.
 */
package ru.taltavia.faktura.multibank.ui.fragment.fps_sbpay_fragment

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class FpsSbpayFragmentFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) = function(t)

    override fun equals(other: Any?): Boolean {
        return (other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate)
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
