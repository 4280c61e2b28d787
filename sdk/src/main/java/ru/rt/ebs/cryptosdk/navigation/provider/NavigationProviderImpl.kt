/*
 * Lazily creates one PendingCommandBuffer and one FragmentRouter and caches both. The router is
 * built from the cached buffer, so its dispatches reach whatever navigator is attached to that
 * buffer. After release, the next access builds a fresh pair.
 */
package ru.rt.ebs.cryptosdk.navigation.provider

import ru.rt.ebs.cryptosdk.navigation.impl.FragmentRouter
import ru.rt.ebs.cryptosdk.navigation.impl.PendingCommandBuffer
import ru.rt.ebs.cryptosdk.navigation.models.CommandBuffer
import ru.rt.ebs.cryptosdk.navigation.models.Router

/**
 * Реализация поставщика слоя навигации
 */
class NavigationProviderImpl : NavigationProvider {

    /**
     * Буфер команд
     */
    private var commandBufferInstance: CommandBuffer? = null

    /**
     * Роутер
     */
    private var routerInstance: Router? = null

    /**
     * Геттер для получения роутера
     */
    override val router: Router
        get() = routerInstance ?: FragmentRouter(commandBuffer)
            .apply { routerInstance = this }

    /**
     * Геттер для получения буфера комманд
     */
    override val commandBuffer: CommandBuffer
        get() = (commandBufferInstance ?: PendingCommandBuffer())
            .apply { commandBufferInstance = this }

    /**
     * Освобождение ресурсов
     */
    override fun release() {
        // Code still holding the old router keeps dispatching into the old buffer, which a
        // navigator attached to the new buffer never sees.
        routerInstance = null
        // Commands still queued in the dropped buffer are lost.
        commandBufferInstance = null
    }
}
