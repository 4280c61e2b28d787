/*
 * Adapts a plain function into a LiveData Observer and implements FunctionAdapter, so equals and
 * hashCode compare the wrapped function. Two wrappers around the same function count as equal
 * wherever observers are looked up by equality.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LoginFragmentFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
            if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
