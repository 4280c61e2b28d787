package ru.rt.ebs.cryptosdk.navigation.provider

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.navigation.models.CommandBuffer
import ru.rt.ebs.cryptosdk.navigation.models.Router

/**
 * Поставщик навигационной прослойки
 */
interface NavigationProvider : IComponent {

    /**
     * Предоставление роутера
     *
     * @return Компонент
     */
    val router: Router

    /**
     * Предоставление буфер команд
     *
     * @return Компонент
     */
    val commandBuffer: CommandBuffer
}
