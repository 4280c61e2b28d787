/*
 * Supplier that, on each invocation, asks the Koin instance registry reached from the given
 * component for an ILoginFragmentViewModel by name, scope and parameters. It returns the result as
 * an untyped Any, so callers must cast it.
 */
package ru.taltavia.faktura.multibank.ui.fragment.login_fragment

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope

class LoginFragmentViewModelResolver(private val callbacks: ComponentCallbacks, private val name: String, private val scope: Scope?, private val parameters: ParameterDefinition) : () -> Any {
    override fun invoke(): Any {
        return callbacks.getKoin().instanceRegistry.resolve(InstanceRequest(name, ru.taltavia.faktura.multibank.ui.fragment.login_fragment.ILoginFragmentViewModel::class, scope, parameters))
    }
}
