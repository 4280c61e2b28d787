/*
 * Wraps a Kotlin function as a LiveData Observer and forwards each emitted value to it. equals and
 * hashCode are based on the wrapped function, so two wrappers around the same function compare
 * equal.
 */
package ru.taltavia.faktura.multibank.ui.fragment.profile_fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ProfileFragmentFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
