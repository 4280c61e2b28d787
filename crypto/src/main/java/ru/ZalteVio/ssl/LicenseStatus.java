package ru.ZalteVio.ssl;

/**
 * Внутренний класс для хранения статусов проверки лицензии.
 */
enum LicenseStatus {
    /**
     * Outcome codes for a license check.
     */
    OK,
    EXPIRED,
    EXTENSION_MISMATCH
}
