package ru.rt.ebs.cryptosdk.core.metadata.di

import ru.rt.ebs.cryptosdk.core.common.entities.models.IComponent
import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController

/**
 * Интерфейс для компонента контроллера работы с метаданными
 */
interface IMetadataComponent : IComponent {
    /**
     * Implementations may create the controller lazily and reuse it until release.
     */
    val metadataController: IMetadataController
}
