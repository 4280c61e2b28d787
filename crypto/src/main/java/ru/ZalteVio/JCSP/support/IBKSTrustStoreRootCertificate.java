package ru.ZalteVio.JCSP.support;

/**
 * Changing UPDATE_ID gives a new mark string. A mark with no stored state reads as needing an
 * update.
 */
public interface IBKSTrustStoreRootCertificate {

    /**
     * Отметка текущего обновления списка корневых сертификатов.
     */
    String UPDATE_ID = "update_007";
}
