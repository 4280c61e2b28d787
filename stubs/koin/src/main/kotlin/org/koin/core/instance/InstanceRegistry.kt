// Stand-in for Koin 1.0's instance registry, which no registry serves.
package org.koin.core.instance

import org.koin.core.parameter.ParameterList
import kotlin.reflect.KClass

/** A declared definition: [single] ones build one instance and keep it, the others build one per request. */
class BeanDefinition<T>(
    val name: String,
    val clazz: KClass<*>,
    val single: Boolean,
    val definition: ParameterList.() -> T
) {
    internal var instance: Any? = null
    internal var created = false
}

/** Holds the definitions of the started modules and builds instances from them. */
class InstanceRegistry {
    private val definitions = ArrayList<BeanDefinition<*>>()

    /** A definition of the same name and type declared earlier is replaced. */
    @Synchronized
    fun declare(definition: BeanDefinition<*>) {
        definitions.removeAll { it.name == definition.name && it.clazz == definition.clazz }
        definitions.add(definition)
    }

    /**
     * An empty name picks the unnamed definition of the type, or its only definition when all are
     * named. No definition, or several that fit, is an error.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> resolve(request: InstanceRequest): T {
        val ofType = definitions.filter { it.clazz == request.clazz }
        var found = ofType.filter { it.name == request.name }
        if (found.isEmpty() && request.name.isEmpty()) found = ofType
        val definition = when (found.size) {
            1 -> found[0]
            0 -> throw IllegalStateException("No definition found for ${request.clazz.qualifiedName} named '${request.name}'")
            else -> throw IllegalStateException("Several definitions found for ${request.clazz.qualifiedName}: name one of ${found.map { it.name }}")
        } as BeanDefinition<Any?>
        if (!definition.single) return definition.definition(request.parameters()) as T
        if (!definition.created) {
            definition.instance = definition.definition(request.parameters())
            definition.created = true
        }
        return definition.instance as T
    }
}
