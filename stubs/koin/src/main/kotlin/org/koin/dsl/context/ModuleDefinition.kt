// Stand-in for Koin 1.0's module DSL (org.koin.dsl.context.ModuleDefinition), which no registry serves.
package org.koin.dsl.context

import org.koin.core.instance.BeanDefinition
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.KoinContext

/** The receiver of a module's body: declares definitions into [koinContext] and looks instances up in it. */
class ModuleDefinition(val koinContext: KoinContext) {

    /** A new instance of T on every request. */
    inline fun <reified T : Any> factory(name: String = "", noinline definition: ParameterList.() -> T) {
        koinContext.instanceRegistry.declare(BeanDefinition(name, T::class, false, definition))
    }

    /** One instance of T, built on the first request and kept. */
    inline fun <reified T : Any> single(name: String = "", noinline definition: ParameterList.() -> T) {
        koinContext.instanceRegistry.declare(BeanDefinition(name, T::class, true, definition))
    }

    inline fun <reified T : Any> get(
        name: String = "",
        noinline parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = koinContext.instanceRegistry.resolve(InstanceRequest(name, T::class, null, parameters))
}
