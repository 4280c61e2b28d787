/*
 * Chooses which storage implementation the registry creates for a new name.
 */
package ru.rt.ebs.cryptosdk.core.storage.keystore

/**
 * Тип хранилища
 */
enum class StorageType {
    PREFS,
    ENCRYPTED,
    MEMORY
}
