/*
 * Single flag choosing public Downloads storage over the app's internal directories.
 */
package ru.rt.ebs.cryptosdk.core.storage.file

data class FileManagerConfig(
    val isUseExternalStorage: Boolean
)
