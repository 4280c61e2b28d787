// Stand-in for Koin 1.0's Android extensions (org.koin.android.ext.android), which no registry serves.
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.standalone.KoinContext
import org.koin.standalone.StandAloneContext

/** The process-wide context the started modules declared into. */
fun ComponentCallbacks.getKoin(): KoinContext = StandAloneContext.koinContext

/** Looks the instance up on first use. */
inline fun <reified T : Any> ComponentCallbacks.inject(
    name: String = "",
    scope: Scope? = null,
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy { getKoin().instanceRegistry.resolve<T>(InstanceRequest(name, T::class, scope, parameters)) }
