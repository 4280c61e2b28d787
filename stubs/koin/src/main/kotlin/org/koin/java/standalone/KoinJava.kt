// Stand-in for Koin 1.0's Java entry points (org.koin.java.standalone), which no registry serves.
package org.koin.java.standalone

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.dsl.module.Module
import org.koin.standalone.KoinContext
import org.koin.standalone.StandAloneContext

object KoinJavaStarter {
    /** Declares every module's definitions into a new process-wide context. */
    @JvmStatic
    fun startKoin(modules: List<Module>): KoinContext = StandAloneContext.startKoin(modules)
}

object KoinJavaComponent {
    @JvmStatic
    @JvmOverloads
    fun <T : Any> get(
        clazz: Class<T>,
        name: String = "",
        scope: Scope? = null,
        parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = StandAloneContext.koinContext.instanceRegistry.resolve(InstanceRequest(name, clazz.kotlin, scope, parameters))

    /** Looks the instance up on first use. */
    @JvmStatic
    @JvmOverloads
    fun <T : Any> inject(
        clazz: Class<T>,
        name: String = "",
        scope: Scope? = null,
        parameters: ParameterDefinition = emptyParameterDefinition()
    ): Lazy<T> = lazy { get(clazz, name, scope, parameters) }
}
