package ru.taltavia.faktura.multibank.ui.fragment.fps_settings_fragment.sbpay_account_management_fragment

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; two wrappers are equal when they wrap the same function
internal class FpsSbpayAccountManagementFragmentFunctionObserver<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    /**
     * Forwards every value unchanged; no filtering of repeats or nulls happens here.
     */
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equality by wrapped function lets removeObserver find a wrapper built separately around the
     * same lambda.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    /**
     * Hash follows the delegate so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
