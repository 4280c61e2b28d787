package ru.rt.ebs.cryptosdk.core.metadata.di

import android.content.Context

import ru.rt.ebs.cryptosdk.core.metadata.provider.MetaDataCollector
import ru.rt.ebs.cryptosdk.core.metadata.provider.device.DeviceParamsCollector
import ru.rt.ebs.cryptosdk.core.location.LocationTracker
import ru.rt.ebs.cryptosdk.core.root.RootDetector
import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController
import ru.rt.ebs.cryptosdk.core.metadata.controllers.MetadataController

/**
 * Создание нужного контроллера
 */
class MetadataProvider : IMetadataModule {

    /**
     * Фабрика создания {@link MetadataController}
     */
    override fun createMetadataController(applicationContext: Context): IMetadataController =
        MetadataController(
            MetaDataCollector(DeviceParamsCollector(applicationContext)),
            LocationTracker(applicationContext),
            RootDetector()
        )
}
