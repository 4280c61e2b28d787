package ru.rt.ebs.cryptosdk.core.metadata.di

import ru.rt.ebs.cryptosdk.core.common.di.ICommonComponent
import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController

/**
 * Объект входа для создания сущностей контроллера метаданных
 *
 * @param metadataModule - входящий модуль контроллера метаданных
 * @param commonComponent - дополнительный контейнер хранения данных
 */
class MetadataModule(
    private val metadataModule: IMetadataModule,
    private val commonComponent: ICommonComponent
) : IMetadataComponent {

    /**
     * Контроллер
     */
    private var controller: IMetadataController? = null

    /**
     * Получить контроллер
     */
    override val metadataController: IMetadataController
        get() {
            // Lazy creation with caching; the check-then-set has no lock, so concurrent first
            // calls may each build a controller.
            return controller ?: run {
                metadataModule.createMetadataController(commonComponent.context)
                    .also { controller = it }
            }
        }

    /**
     * Обнуление контейнера
     */
    override fun release() {
        // Tracking is stopped before the reference is dropped, so a running tracker does not
        // outlive the container.
        controller?.stopLocationTracker()
        // The next metadataController access builds a new controller, whose tracking must be
        // started again.
        controller = null
    }
}
