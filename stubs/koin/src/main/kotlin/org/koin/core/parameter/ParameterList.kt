// Stand-in for Koin 1.0's parameter API (org.koin.core.parameter), which no registry serves.
package org.koin.core.parameter

/** The values handed to a definition when an instance is built. */
class ParameterList(vararg val values: Any?) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(i: Int): T = values[i] as T
}

/** Gives the parameters of one request; called only when a definition builds an instance. */
typealias ParameterDefinition = () -> ParameterList

/** The same as [ParameterDefinition]; the app names both. */
typealias ParametersDefinition = () -> ParameterList

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
