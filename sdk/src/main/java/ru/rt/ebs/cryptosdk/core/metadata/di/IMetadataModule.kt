package ru.rt.ebs.cryptosdk.core.metadata.di

import android.content.Context

import ru.rt.ebs.cryptosdk.core.metadata.controllers.IMetadataController

/**
 * Интерфейс для модуля создание контроллера метаданных
 */
interface IMetadataModule {
    /**
     * Фабрика создания {@link MetadataController}
     */
    fun createMetadataController(applicationContext: Context): IMetadataController
}
