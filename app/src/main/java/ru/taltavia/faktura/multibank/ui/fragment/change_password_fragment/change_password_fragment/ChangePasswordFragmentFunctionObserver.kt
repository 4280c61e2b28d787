/*
 * Wraps a Kotlin lambda as a LiveData Observer. Equality and hashing come from the wrapped lambda,
 * so two wrappers of the same lambda count as the same observer.
 */
package ru.taltavia.faktura.multibank.ui.fragment.change_password_fragment.change_password_fragment

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ChangePasswordFragmentFunctionObserver<T>(private val function: (T) -> Unit) :
    Observer<T?>,
    FunctionAdapter {
    override fun onChanged(value: T?) {
        // An unchecked cast, so a null value reaches the lambda as null.
        function(value as T)
    }

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return functionDelegate == other.functionDelegate
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
