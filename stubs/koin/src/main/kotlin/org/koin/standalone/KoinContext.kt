// Stand-in for Koin 1.0's context and its process-wide holder, which no registry serves.
package org.koin.standalone

import org.koin.core.instance.InstanceRegistry

/** The definitions of the started modules. */
class KoinContext {
    val instanceRegistry = InstanceRegistry()
}

/** The context of the process, replaced by each start. */
object StandAloneContext {
    @Volatile
    var koinContext = KoinContext()
        private set

    fun startKoin(modules: List<(KoinContext) -> Any>): KoinContext {
        val context = KoinContext()
        modules.forEach { it(context) }
        koinContext = context
        return context
    }
}
