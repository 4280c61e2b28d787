// Stand-in for Koin 1.0's org.koin.dsl.module API, which no registry serves.
package org.koin.dsl.module

import org.koin.dsl.context.ModuleDefinition
import org.koin.standalone.KoinContext

/** A module: run against a context when Koin starts, it declares its definitions there. */
typealias Module = (KoinContext) -> ModuleDefinition

fun module(definition: ModuleDefinition.() -> Unit): Module =
    { context -> ModuleDefinition(context).apply(definition) }
