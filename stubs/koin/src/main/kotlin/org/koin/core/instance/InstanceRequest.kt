// Stand-in for Koin 1.0's org.koin.core.instance API, which no registry serves.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** One lookup: the definition's name ("" = the unnamed one) and type, a scope and the parameters. */
data class InstanceRequest(
    val name: String,
    val clazz: KClass<*>,
    val scope: Scope?,
    val parameters: ParameterDefinition
)
