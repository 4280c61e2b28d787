package ru.rt.ebs.cryptosdk.core.verification.adapter.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.verification.adapter.controllers.IAdapterController

/**
 * Интерфейс компонета адаптера
 */
internal interface IAdapterComponent: IComponent {
    /**
     * Отдает адаптер контроллер
     */
    val adapterController: IAdapterController
}
