/*
 * Adapts a Kotlin function into a LiveData Observer that hands each changed value straight to that
 * function.
 */
package ru.taltavia.faktura.multibank.ui.fragment.deposit_close_fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class DepositCloseFragmentFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // Any Observer adapter wrapping the same function counts as equal, so lookups and removal
        // match by the wrapped lambda.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
